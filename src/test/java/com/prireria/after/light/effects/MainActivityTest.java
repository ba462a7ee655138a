/*
 * Drives the launcher activity under Robolectric and checks the promo slider only through its
 * views. The slider's first child must show one of four slide drawables, and the indicator row
 * must hold one dot per slide, with only the shown slide's dot using the "on" drawable. Tests move
 * the slider by clicking dots or dispatching synthetic touch sequences, then check what is shown
 * or which activity was started.
 */
package com.prireria.after.light.effects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Index i must match the order the slider uses for its slides and dots, since assertShown
	 * pairs SLIDES[i] with dot i.
	 */
	private static final int[] SLIDES = { R.drawable.ic_promo_beauty,
			R.drawable.ic_selfie_promo, R.drawable.ic_promo_mirror,
			R.drawable.ic_promo_editor };
	private MainActivity activity;
	private RelativeLayout slider;
	private LinearLayout indicators;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		slider = activity.findViewById(R.id.slider);
		indicators = activity.findViewById(R.id.indicators);
	}

	/**
	 * Reads which resource the ImageView's drawable was created from, via its Robolectric shadow;
	 * a view that is not an ImageView fails the cast.
	 */
	private static int resId(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** Checks that the slider shows slide i and that only dot i is lit. */
	private void assertShown(int i) {
		assertEquals(SLIDES[i], resId(slider.getChildAt(0)));
		assertEquals(SLIDES.length, indicators.getChildCount());
		for (int d = 0; d < SLIDES.length; d++) {
			assertEquals(d == i ? android.R.drawable.button_onoff_indicator_on
					: android.R.drawable.button_onoff_indicator_off,
					resId(indicators.getChildAt(d)));
		}
	}

	/** Down, move and up within a few milliseconds, from x0 to x1. */
	private void touch(float x0, float x1) {
		// Every event shares one down time. touch(20, 300) drags 280 px in 20 ms, a large fast
		// horizontal move, while equal x0 and x1 skip the move so the sequence reads as a tap.
		long t = SystemClock.uptimeMillis();
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 50, 0));
		if (x0 != x1) {
			slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE,
					(x0 + x1) / 2, 50, 0));
		}
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, 50, 0));
	}

	@Test
	public void startShowsOneSlideWithItsDotLit() {
		// Starting at -1 means that if no slide matches, assertShown(-1) fails on the array index
		// instead of passing.
		int shown = -1;
		for (int i = 0; i < SLIDES.length; i++) {
			if (SLIDES[i] == resId(slider.getChildAt(0))) {
				shown = i;
			}
		}
		assertShown(shown);
	}

	@Test
	public void tapOnDotShowsItsSlide() {
		// Clicks the dots from last to first, checking after each click that exactly that slide
		// and dot are shown.
		for (int i = SLIDES.length - 1; i >= 0; i--) {
			indicators.getChildAt(i).performClick();
			assertShown(i);
		}
	}

	@Test
	public void swipesWrapAroundTheEnds() {
		// From the last slide, a rightward drag must wrap to slide 0 and a leftward drag must wrap
		// back to the last.
		indicators.getChildAt(SLIDES.length - 1).performClick();
		touch(20, 300);
		assertShown(0);
		touch(300, 20);
		assertShown(SLIDES.length - 1);
	}

	@Test
	public void tapOnSlideOpensItsStorePage() {
		// Dot 2 selects the third slide; a tap without movement on it must start a VIEW intent for
		// that slide's store page.
		indicators.getChildAt(2).performClick();
		touch(50, 50);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.pe.photo.mirror",
				intent.getDataString());
	}
}
