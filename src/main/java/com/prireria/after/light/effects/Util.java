/*
 * Static helpers for activities that read the screen size, let the user pick an image through the
 * system chooser and decode it, load a bitmap from a file path, find the front camera, and resize,
 * render or mirror bitmaps. The helpers share no state. Most catch their own exceptions, log them
 * and return null, -1 or the input bitmap rather than throwing, so callers must check what comes
 * back.
 */
package com.prireria.after.light.effects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

public class Util {
	public enum Direction {
		VERTICAL, HORIZONTAL
	}

	/**
	 * Returns {width, height} in pixels. Display.getSize is not present on older platforms and
	 * throws NoSuchMethodError there, so the deprecated getWidth and getHeight values are used
	 * instead.
	 */
	public static int[] getDisplaySize(Activity c) {
		Display display = c.getWindowManager().getDefaultDisplay();

		int width = 0;
		int height = 0;
		Point displaySize = new Point();
		try {
			display.getSize(displaySize);
			width = displaySize.x;
			height = displaySize.y;
		} catch (NoSuchMethodError ignore) { // Older device
			width = display.getWidth();
			height = display.getHeight();
		}
		return new int[] { width, height };
	}

	/**
	 * The picked image comes back to the activity's onActivityResult under requestCode. If no app
	 * can handle the request, a toast is shown instead of crashing.
	 */
	public static void showFileChooser(Activity c, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			c.startActivityForResult(
					Intent.createChooser(intent, "Complete action using "),
					requestCode);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(c, "Please install a File Manager.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reads the Uri from the intent's data and decodes it. Returns null if the data is missing,
	 * the stream cannot be opened or the content is not a decodable image; the exception is
	 * logged.
	 */
	public static Bitmap getFileFromChooser(Intent imageReturnedIntent,
			Activity c) {
		Bitmap im = null;
		try {
			Uri selectedImage = imageReturnedIntent.getData();
			InputStream imageStream = c.getContentResolver().openInputStream(
					selectedImage);
			im = BitmapFactory.decodeStream(imageStream);
			imageStream.close();
		} catch (Exception e) {
			Log.e("getFileFromChooser ", "getFileFromChooser ", e);
		}

		return im;
	}

	/**
	 * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so null
	 * is a normal result here.
	 */
	public static Bitmap getBitmapFromSDCard(String path) {
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			Log.e("getBitmapFromSDCard", Log.getStackTraceString(e));
		}
		return bmp;
	}

	@SuppressLint("NewApi")
	public static int getFrontCameraId() {
		// Returns the index of the first camera facing the front, or -1 when there is none or the
		// camera query throws.
		int cameraIndex = -1;
		try {
			Camera.CameraInfo ci = new Camera.CameraInfo();
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, ci);
				if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
					return i;
			}
		} catch (Exception e) {
			Log.e("getFrontCameraId ", "Exception ", e);
		}
		return cameraIndex;
	}

	/**
	 * Stretches to exactly maxWidth by maxHeight and ignores the aspect ratio, e.g. 400x200 with
	 * 100,100 gives 100x100. No filtering is applied, and on failure the original bitmap is
	 * returned.
	 */
	public static Bitmap getScaledBitmap(Bitmap bitmap, int maxWidth,
			int maxHeight) {
		Bitmap scaledBitmap;
		try {
			scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth,
					maxHeight, false);
		} catch (Exception e) {
			e.printStackTrace();
			scaledBitmap = bitmap;
		}
		return scaledBitmap;
	}

	public static Bitmap getBitmapTextView(TextView tv) {
		Bitmap b = null;
		try {
			// Measuring with 0,0 (UNSPECIFIED) lets the view take its natural text size. The
			// layout call that follows gives it bounds, which draw needs. A zero measured size
			// makes createBitmap throw, so null is returned.
			tv.measure(0, 0);
			int w = tv.getMeasuredWidth();
			int h = tv.getMeasuredHeight();
			Log.e("", "text w : " + w + " h : " + h);
			b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			tv.layout(0, 0, w, h);
			tv.draw(c);
		} catch (Exception e) {
			Log.e("", Log.getStackTraceString(e));
		}
		return b;
	}

	public static Bitmap flip(Bitmap src, int flip) {
		// create new matrix for transformation
		Matrix matrix = new Matrix();

		// Codes: 0 returns src unchanged, 1 mirrors horizontally, 2 vertically, 3 both. Any other
		// value keeps the identity matrix and yields an unflipped bitmap.
		switch (flip) {
		case 0:
			return src;
		case 1: // mirror left to right
			matrix.preScale(-1.0f, 1.0f);
			break;
		case 2: // mirror top to bottom
			matrix.preScale(1.0f, -1.0f);
			break;
		case 3: // mirror both ways
			matrix.preScale(-1.0f, -1.0f);
		}

		// return transformed image
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

}
