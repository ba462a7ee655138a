/*
 * Builds a promo carousel that starts on a random image. Right and left swipes step forward and
 * back through four images with wraparound, and a row of dot indicators tracks the current one.
 * Tapping a dot jumps to its image, and tapping the slider opens the store page of the app at the
 * current position. The view and index are static and shared by every listener, so the handlers
 * only work after initSlider has run.
 */
package com.prireria.after.light.effects.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prireria.after.light.effects.R;

import java.util.Random;

public class ImageSlider {
	private static ImageView imageView;
	/**
	 * Parallel to pkgs: the image at position i promotes the package at position i.
	 */
	private final static int[] sliders = { R.drawable.ic_promo_beauty,
			R.drawable.ic_selfie_promo, R.drawable.ic_promo_mirror,
			R.drawable.ic_promo_editor };
	private final static String[] pkgs = { "com.pe.photo.beauty",
			"com.pe.photo.instacam", "com.pe.photo.mirror",
			"com.pe.photo.editor" };
	private static int index = 0;
	private static final String TAG = "ImageSlider";

	public static void initSlider(RelativeLayout slider,
			final LinearLayout indicatorWrapper, final Context context) {
		try {

			Random rand = new Random();
			// nextInt(4) gives 0 to 3.
			index = rand.nextInt(sliders.length);
			imageView = new ImageView(context);
			slider.addView(imageView);
			imageView.setImageResource(sliders[index]);

			slider.setOnTouchListener(new OnSwipeTouchListener(context) {
				public void onSwipeTop() {

				}

				public void onSwipeRight() {
					index++;
					// Wraps forward, e.g. 3 becomes 4, then 0.
					index = index > sliders.length - 1 ? 0 : index;
					imageView.setImageResource(sliders[index]);
                    activeBgIndicator(indicatorWrapper, index);
				}

				public void onSwipeLeft() {
					index--;
					// Wraps backward, e.g. 0 becomes -1, then 3.
					index = index < 0 ? sliders.length - 1 : index;
					imageView.setImageResource(sliders[index]);
                    activeBgIndicator(indicatorWrapper, index);
				}

				public void onSwipeBottom() {

				}

				public void onClick() {
					linkApp(pkgs[index], context);
				}

			});
			for (int i = 0; i < sliders.length; i++) {
				// A final copy of i so each dot's listener keeps its own position.
				final int j = i;
				ImageView background = new ImageView(context);
				background.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						index = j;
						imageView.setImageResource(sliders[j]);
                        activeBgIndicator(indicatorWrapper, j);
					}
				});
				// The initial dot state matches the random starting index.
				if (i != index) {
					background.setImageResource(android.R.drawable.button_onoff_indicator_off);
				} else {
					background.setImageResource(android.R.drawable.button_onoff_indicator_on);
				}
				indicatorWrapper.addView(background);
			}

		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

    /**
     * Turns every ImageView child off, then lights the child at index. It assumes the dots are the
     * wrapper's only children, in order; otherwise the wrong child is lit or the failed cast is
     * caught and logged.
     */
    private static void activeBgIndicator(LinearLayout indicatorWrapper,int index) {
        try {
            for (int i = 0; i < indicatorWrapper.getChildCount(); i++) {
                if (indicatorWrapper.getChildAt(i) instanceof ImageView) {
                    ((ImageView) indicatorWrapper.getChildAt(i))
                            .setImageResource(android.R.drawable.button_onoff_indicator_off);
                }
            }
            ((ImageView) indicatorWrapper.getChildAt(index))
                    .setImageResource(android.R.drawable.button_onoff_indicator_on);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

	private static void linkApp(String pkg, Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + pkg));
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
}
