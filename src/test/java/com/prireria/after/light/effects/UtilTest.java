/*
 * Checks the static helpers in Util against a bare Robolectric activity. The helpers cover
 * launching an image picker, decoding picked content and files into bitmaps, finding the front
 * camera, reading the display size, and scaling, flipping or rendering views into bitmaps. Most
 * checks use a known 2x2 image, so the effect of each transform is read as a reordering of four
 * colours.
 */
package com.prireria.after.light.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** A 2x2 bitmap: red, green on top; blue, yellow below. */
	private static Bitmap quad() {
		// ARGB_8888 stores each colour exactly, so getPixel returns the same constants that were
		// set.
		Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		b.setPixel(0, 0, Color.RED);
		b.setPixel(1, 0, Color.GREEN);
		b.setPixel(0, 1, Color.BLUE);
		b.setPixel(1, 1, Color.YELLOW);
		return b;
	}

	private static byte[] png() {
		// PNG is lossless, so decoding these bytes gives back the exact four colours; the quality
		// value of 100 is ignored for PNG.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		quad().compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Pixels are compared in row order: top-left, top-right, bottom-left, bottom-right.
	 */
	private static void assertPixels(Bitmap b, int... colors) {
		assertArrayEquals(colors, new int[] { b.getPixel(0, 0), b.getPixel(1, 0),
				b.getPixel(0, 1), b.getPixel(1, 1) });
	}

	@Test
	public void fileChooserStartsForImagesOrAsksForAFileManager() {
		// The request code must be passed through unchanged, and the picker must be wrapped in a
		// chooser asking for openable images.
		Util.showFileChooser(activity, 42);
		ShadowActivity.IntentForResult started = shadowOf(activity)
				.getNextStartedActivityForResult();
		assertEquals(42, started.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
		Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE));

		// With activity checking on, the shadow rejects intents that no activity can handle, so
		// the second call must fall back to the install toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		Util.showFileChooser(activity, 42);
		assertEquals("Please install a File Manager.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fileFromChooserDecodesThePickedImageOnly() {
		Uri image = Uri.parse("content://picker/image");
		Uri text = Uri.parse("content://picker/text");
		shadowOf(activity.getContentResolver()).registerInputStream(image,
				new ByteArrayInputStream(png()));
		shadowOf(activity.getContentResolver()).registerInputStream(text,
				new ByteArrayInputStream("not an image".getBytes()));

		// Valid PNG content decodes to the original colours, while text content and an intent with
		// no data must both yield null.
		assertPixels(Util.getFileFromChooser(new Intent().setData(image), activity),
				Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
		assertNull(Util.getFileFromChooser(new Intent().setData(text), activity));
		assertNull(Util.getFileFromChooser(new Intent(), activity));
	}

	@Test
	public void bitmapFromSDCardDecodesImageFilesOnly() throws Exception {
		// The text file also ends in .png, so the test shows that decoding depends on the file's
		// content, not its name.
		File image = new File(activity.getCacheDir(), "image.png");
		Files.write(image.toPath(), png());
		File text = new File(activity.getCacheDir(), "text.png");
		Files.write(text.toPath(), "not an image".getBytes());

		assertPixels(Util.getBitmapFromSDCard(image.getPath()),
				Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
		assertNull(Util.getBitmapFromSDCard(text.getPath()));
	}

	@Test
	public void frontCameraIdIsTheFirstFrontFacingOne() {
		// With no cameras registered the result is -1, and a back camera alone still gives -1;
		// with front cameras at ids 1 and 2, the lower id 1 must win.
		assertEquals(-1, Util.getFrontCameraId());
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, back);
		assertEquals(-1, Util.getFrontCameraId());
		ShadowCamera.addCameraInfo(1, front);
		ShadowCamera.addCameraInfo(2, front);
		assertEquals(1, Util.getFrontCameraId());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void displaySizeIsTheActivityDisplay() {
		assertArrayEquals(new int[] { 360, 640 }, Util.getDisplaySize(activity));
	}

	@Test
	public void bitmapTransforms() {
		// Scaling to 8x3 from 2x2 shows that the target size need not keep the aspect ratio.
		Bitmap scaled = Util.getScaledBitmap(quad(), 8, 3);
		assertEquals(8, scaled.getWidth());
		assertEquals(3, scaled.getHeight());

		Bitmap src = quad();
		// Mode 0 returns the very same object. Mode 1 swaps columns (red and green change places),
		// mode 2 swaps rows, and mode 3 does both, a half turn. Mode 7 gives an unchanged but
		// distinct copy.
		assertSame(src, Util.flip(src, 0));
		assertPixels(Util.flip(src, 1), Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
		assertPixels(Util.flip(src, 2), Color.BLUE, Color.YELLOW, Color.RED, Color.GREEN);
		assertPixels(Util.flip(src, 3), Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED);
		Bitmap copy = Util.flip(src, 7);
		assertNotSame(src, copy);
		assertPixels(copy, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);

		// An empty TextView must give null. With text, the bitmap width must equal the view's
		// measured width, so the helper measures the view before drawing it.
		assertNull(Util.getBitmapTextView(new TextView(activity)));
		TextView tv = new TextView(activity);
		tv.setText("Light");
		Bitmap text = Util.getBitmapTextView(tv);
		assertEquals(tv.getMeasuredWidth(), text.getWidth());
		assertTrue(text.getWidth() > 0 && text.getHeight() > 0);
	}
}
