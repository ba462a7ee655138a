/*
 * Plain holder pairing a bitmap with an integer id.
 */
package com.prireria.after.light.effects.to;

import android.graphics.Bitmap;

public class BitmapTO {
	public Bitmap bitmap;
	public int id;
}
