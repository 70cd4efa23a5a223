package tiny.lib.misc.nativelib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

/**
 * Utils related to bitmap loading.
 */
public final class BitmapUtils {

	private static BitmapFactory.Options decodeOptions;

	static {
		// One options object is shared by decodeFile and decodeResource.
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inInputShareable = true;
		decodeOptions.inPurgeable = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			decodeOptions.inMutable = false;
	}

	/**
	 * Decodes file to a bitmap.
	 * @param fileName filename to load.
	 * @return loaded bitmap.
	 */
	public static Bitmap decodeFile(String fileName) {
		return BitmapFactory.decodeFile(fileName, decodeOptions);
	}

	/**
	 * Decodes resource to bitmap.
	 * @param r context resources.
	 * @param resId resource id.
	 * @return loaded bitmap.
	 */
	public static Bitmap decodeResource(Resources r, int resId) {
		return BitmapFactory.decodeResource(r, resId, decodeOptions);
	}

	/**
	 * Returns the largest power of two at or below avg/size, and at least 1. For 4000x3000 with
	 * size 800: avg 3500, 3500/800 = 4, result 4. The division is integer, so size 0 throws
	 * ArithmeticException.
	 */
	private static int computeSampleSize(final int w0, final int h0, final int size) {

		final int avg = (w0+h0)/2;
		final double powOf2 = avg/size;

		int exp = 0;
		while (Math.pow(2, exp) <= powOf2)
			++exp;
		if (exp > 0)
			--exp;

		return (int) Math.pow(2, exp);
	}

	/**
	 * Decodes file to bitmap, attaining to keep bitmap as small as possible.
	 * @param fileName file name to load.
	 * @param width maximum width of bitmap.
	 * @param height maximum height of bitmap.
	 * @return decoded sample.
	 */
	public static Bitmap decodeSampled(String fileName, int width, int height) {

		Bitmap bmp = null;
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass reads only the dimensions and decodes no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, opts);
		// A missing or unreadable file leaves the dimensions unset, and null is returned.
		if (opts.outWidth > 0 && opts.outHeight > 0) {
			// Both sides are averaged, so the result may still exceed the limits. The 4000x3000
			// case decodes to 1000x750 for an 800 limit.
			final int sampleSize = computeSampleSize(opts.outWidth, opts.outHeight, Math.max(width, height));
			final BitmapFactory.Options loadOptions = new BitmapFactory.Options();
			loadOptions.inInputShareable = true;
			loadOptions.inPurgeable = true;
			loadOptions.inSampleSize = sampleSize;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				loadOptions.inMutable = false;
			bmp = BitmapFactory.decodeFile(fileName, loadOptions);
		}
		return bmp;
	}

}
