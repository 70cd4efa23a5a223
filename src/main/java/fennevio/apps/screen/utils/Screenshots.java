/*
 * Turns captured screens into bitmaps and files. captureScreencap runs screencap through su and
 * decodes its PNG output into a mutable bitmap. createBitmap wraps raw pixel bytes in a bitmap of
 * the matching config. saveBitmap scans for a single-color image, stamps a watermark and
 * compresses to disk, reporting extra outcomes through the static isBlank and lastError fields
 * shared by all callers.
 */
package fennevio.apps.screen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;

import fennevio.apps.screen.R;
import tiny.lib.log.Logger;
import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.app.AppGlobals;
import tiny.lib.misc.nativelib.BitmapUtils;

public final class Screenshots {

    /**
     * Set only when saving fails and never cleared here, so it can still hold a value from an
     * earlier save.
     */
    public static String lastError;
    static public boolean isBlank;



    static public String saveBitmap(final Bitmap screen, final String path)  {
        // Reset on every call, so it describes only the latest bitmap passed in.
        isBlank = false;

        String result = null;

        if (screen != null) {
            try {
                // Checks whether every pixel has the color of the first one
                final int[] rawData = new int[screen.getWidth()];

                isBlank = true;

                int firstColor = 0;
                // The scan stops at the first differing pixel; a fully uniform 1080x1920 image
                // reads all 1920 rows.
                for (int y = 0; (y < screen.getHeight()) && isBlank; y++) {
                    screen.getPixels(rawData, 0, rawData.length, 0, y, screen.getWidth(), 1);

                    if (y == 0) {
                        firstColor = rawData[0];
                    }

                    for (int c : rawData) {
                        if (c != firstColor) {
                            isBlank = false;
                            break;
                        }
                    } // for (x)
                } // for (y)

                if (isBlank) {
                    Logger.warn("Screenshot is blank with color=%d", firstColor);
                }

                AppRegistry.get(IntTransform.class);

                // Demo watermark in the top right corner
                Canvas mark = new Canvas(screen);
                Bitmap dmark = BitmapUtils.decodeResource(AppGlobals.context.getResources(), R.drawable.demo_watermark);
                // The mark sits 5 px from the top and right edges: with a width of 1080 and a 200
                // px mark, x is 875. Drawing through a Canvas needs a mutable bitmap, which is why
                // captureScreencap decodes with inMutable.
                mark.drawBitmap(dmark, screen.getWidth() - dmark.getWidth() - 5, 5, new Paint());
                dmark.recycle();

                final FileOutputStream saveFile = new FileOutputStream(path);

                try {
                    // Only a path ending in "jpg" gives JPEG; ".jpeg" and everything else give
                    // PNG, where the quality of 80 has no effect.
                    final Bitmap.CompressFormat oformat = path.endsWith("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                    screen.compress(oformat, 80, saveFile);
                } finally {
                    // Closing in finally releases the file even when compress throws.
                    saveFile.close();
                }

                result = path;
            } catch (IOException e) {
                Logger.exception("IOException of compress", e);
                lastError = "save.failed";
            }
        } else {
            Logger.warn("Can't save null bitmap");
        }

        return result;
    }


    /**
     * Maps a PixelFormat constant to a Bitmap.Config, returning null for any other format. rawData
     * must cover width*height pixels at that depth; for example, 720x1280 RGB_565 needs 1843200
     * bytes.
     */
    public static Bitmap createBitmap(int pixelFormat, int width, int height, byte[] rawData) {
        Bitmap.Config bmConfig = null;

        switch (pixelFormat) {
            case PixelFormat.RGBA_8888:
                bmConfig = Bitmap.Config.ARGB_8888;
                break;
            case PixelFormat.RGB_565:
                bmConfig = Bitmap.Config.RGB_565;
                break;
            case PixelFormat.RGBA_4444:
                bmConfig = Bitmap.Config.ARGB_4444;
                break;
            default:
        }

        Bitmap result = null;
        if (bmConfig == null) {
            Logger.warn("Unsupported pixel format=%s", pixelFormat);
        }
        else {
            result = Bitmap.createBitmap(width, height, bmConfig);
            result.copyPixelsFromBuffer(ByteBuffer.wrap(rawData));
        }

        return result;
    }


    public static Bitmap captureScreencap(ResultCallback callback) {
        Bitmap image = null;

        Process suProcess = null;

        try {
            // Commands go to the root shell's stdin; the trailing exit ends the shell so the
            // output stream reaches EOF and decoding can finish.
            suProcess = Runtime.getRuntime().exec(new String[]{"su", "-c", "sh"});

            BufferedWriter os = new BufferedWriter(new OutputStreamWriter(suProcess.getOutputStream()));

            os.write("screencap -p; exit\n");
            os.flush();

            // screencap -p writes a PNG image to its output
            BufferedInputStream inputStream = new BufferedInputStream(suProcess.getInputStream());

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inMutable = true;
            image = BitmapFactory.decodeStream(inputStream, null, opt);

            if (image != null) {
                try {
                    // The callback runs only after a successful decode; anything it throws is
                    // logged, and the image is still returned.
                    callback.onResult(ScreenModeEnum.SCREENCAP, null);
                } catch (Exception ex) {
                    Logger.exception("Screenshoter", "doScreenShotScreencap()", ex);
                }
            }
        } catch (Exception e) {
            Logger.exception("Screenshoter", "doScreenShotScreencap()", e);
        } finally {
            try {
                if (suProcess != null) {
                    // Destroying the process in finally stops the root shell from outliving a
                    // failed decode.
                    suProcess.destroy();
                }
            } catch (Exception ex) {
            }
        }

        return image;
    }
}
