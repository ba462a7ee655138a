/*
 * Turns raw touches on a view into swipe and tap callbacks. onTouch passes every event to a
 * GestureDetector, whose inner listener decides what each finished gesture means. A fling fires
 * one of four swipe hooks, chosen by the axis with the larger travel, and a single tap fires
 * onClick.
 */
package com.prireria.after.light.effects.promo;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands a view's touches to a GestureDetector and reports flings as swipes and single taps as
 * clicks. The callbacks do nothing here; subclasses override the ones they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	private static final String TAG = "OnSwipeTouchListener";
	private final GestureDetector gestureDetector;

	public OnSwipeTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	private final class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		/**
		 * Returning true for the down event marks the gesture as consumed, so the view keeps
		 * sending the move and up events the detector needs to recognise a tap or fling.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			onClick();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				float diffX = e2.getX() - e1.getX();
				float diffY = e2.getY() - e1.getY();
				// Example: a fling 180 px right and 40 px down at 500 px/s horizontally is
				// horizontal, clears both 100 limits and fires onSwipeRight; a 60 px fling fires
				// nothing.
				if (Math.abs(diffX) > Math.abs(diffY)) {
					if (Math.abs(diffX) > SWIPE_THRESHOLD
							&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffX > 0) {
							onSwipeRight();
						} else {
							onSwipeLeft();
						}
						return true;
					}
				} else if (Math.abs(diffY) > SWIPE_THRESHOLD
						&& Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
					if (diffY > 0) {
						onSwipeBottom();
					} else {
						onSwipeTop();
					}
					return true;
				}
			} catch (Exception e) {
				// Any exception while classifying is logged, and the fling is reported as
				// unhandled.
				Log.e(TAG, Log.getStackTraceString(e));
			}
			return false;
		}
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}

	public void onClick() {
	}
}
