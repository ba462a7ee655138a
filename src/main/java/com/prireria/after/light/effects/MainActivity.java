package com.prireria.after.light.effects;

import android.app.Activity;
import android.os.Bundle;

import com.prireria.after.light.effects.promo.ImageSlider;

/**
 * Launcher activity: shows the promo slider and its indicator dots.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs after setContentView, since both views are looked up in the inflated layout.
		ImageSlider.initSlider(findViewById(R.id.slider),
				findViewById(R.id.indicators), this);
	}
}
