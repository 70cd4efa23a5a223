/*
 * Tests the bitmap helpers under Robolectric: the angle codes of rotateBitmap,
 * Screenshots.createBitmap on raw pixel bytes, and saveBitmap. Each save sets the static isBlank
 * and lastError, so the test reads them right after the save.
 */
package fennevio.apps.screen.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The picture rules of a shot: rotation and mirroring, raw pixel formats, the blank check.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Bitmap redBlue() {
		Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		b.setPixel(0, 0, Color.RED);
		b.setPixel(1, 0, Color.BLUE);
		return b;
	}

	@Test
	public void rotatesAndMirrors() {
		Bitmap b = redBlue();
		// Angle 0 returns the same bitmap, not a copy.
		assertSame(b, ScreenshotUtils.rotateBitmap(b, 0));
		Bitmap r = ScreenshotUtils.rotateBitmap(b, 90);
		// A real rotation recycles its source. Here 90 turns the 2x1 red-blue row into a 1x2
		// column with red on top.
		assertTrue(b.isRecycled());
		assertEquals(1, r.getWidth());
		assertEquals(Color.RED, r.getPixel(0, 0));
		assertEquals(Color.BLUE, r.getPixel(0, 1));
		// 361 mirrors left and right, so blue ends up at x 0.
		Bitmap m = ScreenshotUtils.rotateBitmap(redBlue(), 361);
		assertEquals(Color.BLUE, m.getPixel(0, 0));
		assertEquals(Color.RED, m.getPixel(1, 0));
		// 362 flips top and bottom.
		Bitmap v = ScreenshotUtils.rotateBitmap(r, 362);
		assertEquals(Color.BLUE, v.getPixel(0, 0));
		assertEquals(Color.RED, v.getPixel(0, 1));
	}

	@Test
	public void readsRawPixelFormats() {
		// (The host's byte order of ARGB_8888 may differ from a device's; green reads the same in both.)
		Bitmap rgba = Screenshots.createBitmap(1, 2, 1, new byte[] {0, (byte) 0xff, 0, (byte) 0xff, 0, 0x10, 0, (byte) 0xff});
		// With 1 as the first argument, eight bytes make two ARGB_8888 pixels.
		assertEquals(Bitmap.Config.ARGB_8888, rgba.getConfig());
		assertEquals(Color.GREEN, rgba.getPixel(0, 0));
		assertEquals(Color.rgb(0, 0x10, 0), rgba.getPixel(1, 0));
		// With 4, each pixel takes two little-endian bytes into RGB_565: 0xf800 is red and 0x001f
		// is blue.
		Bitmap rgb565 = Screenshots.createBitmap(4, 2, 1, new byte[] {0, (byte) 0xf8, 0x1f, 0});
		assertEquals(Bitmap.Config.RGB_565, rgb565.getConfig());
		assertEquals(Color.RED, rgb565.getPixel(0, 0));
		assertEquals(Color.BLUE, rgb565.getPixel(1, 0));
		// The code 2 with a 4-byte buffer gives null.
		assertNull(Screenshots.createBitmap(2, 1, 1, new byte[4]));
	}

	@Test
	public void savesAndTellsBlankCaptures() throws Exception {
		String path = tmp.getRoot() + "/blank.png";
		Bitmap blank = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.GREEN);
		// The all-green picture is reported blank, and the PNG keeps its bottom-left pixel green.
		assertEquals(path, Screenshots.saveBitmap(blank, path));
		assertTrue(Screenshots.isBlank);
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(Color.GREEN, saved.getPixel(0, 99));

		Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.GREEN);
		// A single black pixel in the far corner is enough to make the capture count as not blank.
		shot.setPixel(199, 99, Color.BLACK);
		assertEquals(tmp.getRoot() + "/shot.jpg", Screenshots.saveBitmap(shot, tmp.getRoot() + "/shot.jpg"));
		assertFalse(Screenshots.isBlank);
		// The .jpg extension selects JPEG encoding.
		assertEquals("image/jpeg", decodeType(tmp.getRoot() + "/shot.jpg"));

		// saveBitmap does not create a missing parent directory: it returns null and sets
		// lastError.
		assertNull(Screenshots.saveBitmap(shot, tmp.getRoot() + "/none/shot.png"));
		assertEquals("save.failed", Screenshots.lastError);
	}

	private static String decodeType(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Decodes only the header, which is enough for outMimeType.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		return o.outMimeType;
	}
}
