/*
 * Helper routines for a screenshot app: window and overlay setup, a launcher shortcut intent,
 * display rotation, bitmap rotation and mirroring, sharing, a storage rescan broadcast, and
 * reserving an output file. reserveScreenshotFile asks findUnusedFileName for a path built with
 * UserFormatter and a sequence number, then creates an empty file there so the name is taken
 * before any image is written. createDialog sizes its overlay through setDialogSize. All members
 * are static.
 */
package fennevio.apps.screen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import fennevio.apps.screen.R;
import tiny.lib.log.Logger;
import tiny.lib.misc.app.AppGlobals;
import tiny.lib.misc.view.OverlayWindow;

public final class ScreenshotUtils {

    public static void setFullscreen(Activity activity, boolean isFullScreen) {
        Window window = activity.getWindow();
        int flag = 0;

        if (isFullScreen) {
            flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        // Passing FLAG_FULLSCREEN as the mask sets or clears only that flag and leaves the other
        // window flags as they were.
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static OverlayWindow createDialog(Context context, int layoutId) {
        OverlayWindow dialog = new OverlayWindow(context);
        dialog.gravity = Gravity.TOP | Gravity.RIGHT;
        dialog.updateLayout();
        // FLAG_SHOW_WHEN_LOCKED lets the overlay appear above the lock screen. updateLayout is
        // called after each change so the window picks it up.
        dialog.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        dialog.updateLayout();
        View view = dialog.inflater.inflate(layoutId, null);
        dialog.setContentView(view);

        Display display = dialog.getDisplay();
        // The overlay is sized from the full display. For example, 1080x1920 becomes 469x834 after
        // the division by 2.3 in setDialogSize.
        setDialogSize(dialog, display.getWidth(), display.getHeight());

        return dialog;
    }

    public static Intent createShortcutIntent(Context context) {
        // This inner intent is what the shortcut launches: a new task that clears activities above
        // the target and stays out of recents. The outer intent carries only the shortcut extras.
        Intent shotIntent = new Intent("fennevio.apps.snapshoter.SHOT_NOW");
        shotIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shotIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shotIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shotIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        Intent shotSupportIntent = new Intent();
        Intent.ShortcutIconResource res = Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_app);
        shotSupportIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shotIntent);
        shotSupportIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.shortcut_label));
        shotSupportIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, res);

        return shotSupportIntent;
    }

    /**
     * Returns the display rotation as negative degrees.
     *
     * @param d Display
     * @return Degrees rotated.
     */
    public static int getRotationDegrees(Display d) {
        int displayOrientation;
        int degrees = 0;

        // getRotation exists only from API level 8. Older devices fall back to getOrientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            displayOrientation = d.getRotation();
        } else {
            displayOrientation = d.getOrientation();
        }

        Logger.debug("displayOrientation: %d", displayOrientation);

        // ROTATION_90 gives -90, and so on. Any value outside the four constants leaves degrees at
        // 0.
        switch (displayOrientation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = -90;
                break;
            case Surface.ROTATION_180:
                degrees = -180;
                break;
            case Surface.ROTATION_270:
                degrees = -270;
                break;
        }

        return degrees;
    }

    /**
     * Returns the reserved path, or null when no free name is found or the empty file can't be
     * created.
     */
    public static String reserveScreenshotFile(String outputDir, String format, String imageFormat) {
        FileOutputStream fileStream;
        String ssName;

        ssName = findUnusedFileName(outputDir, format, "." + imageFormat);
        if (ssName == null) {
            Logger.debug("Can't find unused filename in dir %s", outputDir);
            return null;
        }

        File f = new File(ssName);
        // The file can still exist here if findUnusedFileName chose an existing file for
        // overriding and its delete did not remove it. The path is then returned without creating
        // anything.
        if (f.exists()) {
            Logger.warn("Screenshot already saved to %s", ssName);
            return ssName;
        }

        Logger.log("Saving screenshot to %s", ssName);
        try {
            // Opening and closing the stream creates an empty file, so a later name search sees
            // this name as taken.
            fileStream = new FileOutputStream(ssName);
            fileStream.close();
        } catch (IOException e) {
            Logger.log("IOException of file reserve", e);
            return null;
        }

        return ssName;
    }

    public static void setDialogSize(OverlayWindow dialog, int width, int height) {
        // Each side is the given size divided by 2.3 and truncated toward zero.
        dialog.width = (int) (width / 2.3f);
        dialog.height = (int) (height / 2.3f);
        dialog.updateLayout();

        dialog.verticalMargin = 0.01f;
        dialog.horizontalMargin = 0.01f;
        dialog.updateLayout();
    }

    /**
     * Rotates a bitmap by the given degrees; 361 mirrors it horizontally
     * and 362 vertically. The source bitmap is recycled.
     *
     * @param bmp Bitmap to rotate.
     * @param directionRotationDegrees Degrees to rotate.
     * @return Rotated bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int directionRotationDegrees) {
        Logger.debug("Rotating screenshot (%s) to %d degrees", bmp, directionRotationDegrees);
        if (bmp == null) {
            return null;
        }

        // A zero angle returns the same bitmap without recycling it. Every other non-null path
        // recycles the input, so callers must switch to the returned bitmap.
        if (directionRotationDegrees == 0) {
            return bmp;
        }

        Matrix m = new Matrix();
        m.reset();

        int screenshotWidth = bmp.getWidth();
        int screenshotHeight = bmp.getHeight();

        int pivotX = screenshotWidth / 2;
        int pivotY = screenshotHeight / 2;

        // 361 mirrors left-right and 362 top-bottom. Every other value, including negatives from
        // getRotationDegrees, rotates about the centre.
        switch (directionRotationDegrees) {
            case 361:
                m.postScale(-1, 1);
                break;
            case 362:
                m.postScale(1, -1);
                break;
            default:
                m.postRotate(directionRotationDegrees, pivotX, pivotY);
        }

        // Filtering smooths the result. For 90 or 270 degrees the new bitmap has width and height
        // swapped.
        Bitmap rotatedBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        bmp.recycle();

        return rotatedBmp;
    }

    public static void shareImage(Context ctx, String imgPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File imgFile = new File(imgPath);
        Uri uri = Uri.fromFile(imgFile);

        // Messaging apps read "sms_body" as message text, so the app name is appended as a
        // signature line.
        shareIntent.putExtra("sms_body", "\nby " + ctx.getString(R.string.app_name));
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooser = Intent.createChooser(shareIntent, ctx.getString(R.string.share_chooser_title));

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ctx.startActivity(chooser);
    }

    public static void notifyMediaMounted() {
        try {
            // Sends ACTION_MEDIA_MOUNTED for the external storage root so that media listeners
            // rescan it. Any exception from building or sending the broadcast is ignored.
            Uri broadcastUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, broadcastUri);
            AppGlobals.context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    private static String findUnusedFileName(String dirStr, String format, String finalExtension) {
        File dir = new File(dirStr);

        // Returns null when the directory is missing and can't be created, or when the path is a
        // plain file.
        if ((!dir.exists() && !dir.mkdirs()) || (dir.exists() && dir.isFile())) {
            Logger.error("Can't create dest directory: exists=%s, isFile=%s", dir.exists(), dir.isFile());
            return null;
        }

        UserFormatter fileName = new UserFormatter(format);
        // A single Calendar serves every attempt, so time-based parts of the name are the same for
        // all candidates and only the sequence number can change.
        Calendar c = Calendar.getInstance();

        String filename = null;
        int seq = 1;
        int maxRetries = 100000;

        boolean unique = true;
        // With overriding on, the first existing candidate is deleted and returned instead of
        // searching further.
        boolean canOverride = AppSettings.getInstance().getBoolean(R.string.cfg_override_screenshots, R.bool.def_override_screenshots);

        // Tries sequence numbers 1 to 99,999. If every candidate exists and overriding is off, the
        // method returns null.
        while (seq < maxRetries) {
            String newFileName = null;
            StringBuilder sb = null;

            if (unique) {
                sb = fileName.format(new StringBuilder(dirStr + "/"), c, seq);
                newFileName = sb.toString();

                // the format ignores the sequence number, so append it from now on
                if (newFileName.equals(filename)) {
                    // For example, with format "shot" and "dir/shot.png" existing, seq 2 formats
                    // "dir/shot" again, so the name becomes "dir/shot_2.png". Later tries are
                    // "dir/shot_3.png" and so on.
                    unique = false;
                    sb.append("_").append(seq);
                }
            } else {
                sb = fileName.format(new StringBuilder(dirStr + "/"), c, seq);
                sb.append("_").append(seq);
                // Once suffixing starts, filename keeps the repeated base name, so the check above
                // is not run again.
                newFileName = filename;
            }

            sb.append(finalExtension);
            File f = new File(sb.toString());
            if (f.exists()) {
                if (canOverride) {
                    f.delete();
                    return sb.toString();
                }
            } else {
                return sb.toString();
            }

            seq++;
            filename = newFileName;
        }

        Logger.debug("filename not found: %s", format);

        return null;
    }
}
