/*
 * Runs as a started service that takes root screenshots on demand, or stays resident to take them
 * on a notification tap, a shake or other triggers. handleCommand sorts each intent: shot actions
 * go to takeScreenshot, stop_service shuts down, and anything else enters standing mode. Standing
 * mode sets shotPending, announces the running state, and sets up the screen receiver, shake
 * detector and ongoing notification. takeScreenshot defers delayed or UI-thread requests to a
 * shared handler thread; otherwise it tries several capture methods in turn before cropping,
 * saving and reporting to a preview listener. The root shell, the handler and its thread are
 * static and outlive single service instances, and shutdown and onDestroy broadcast the stopped
 * state that the widgets follow.
 */
package fennevio.apps.screen.svc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ui.ActionHandler;
import fennevio.apps.screen.ui.RetryDialogActivity;
import fennevio.apps.screen.ui.ScreenshotEvents;
import fennevio.apps.screen.ui.preview.NullPreviewListener;
import fennevio.apps.screen.ui.preview.PreviewPopup;
import fennevio.apps.screen.utils.AdbFramebufferClient;
import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.utils.ConnectionState;
import fennevio.apps.screen.utils.FrameBufferInfo;
import fennevio.apps.screen.utils.IntTransform;
import fennevio.apps.screen.utils.ResultCallback;
import fennevio.apps.screen.utils.ScreenModeEnum;
import fennevio.apps.screen.utils.ScreenshotUtils;
import fennevio.apps.screen.utils.Screenshots;
import fennevio.apps.screen.utils.ShakeDetector;
import fennevio.apps.screen.utils.ShakeListener;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tiny.lib.log.Logger;
import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.app.BaseService;
import tiny.lib.misc.app.AppGlobals;
import tiny.lib.misc.nativelib.AppInfo;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.misc.nativelib.StringUtils;
import tiny.lib.misc.view.OverlayWindow;
import tiny.lib.misc.shell.RootShell;
import tiny.lib.misc.shell.ShellResult;
import tiny.lib.misc.system.SystemProps;

public class SnapperService extends BaseService implements ShakeListener {
    /**
     * Message codes for the shared handler. A pending message of either kind marks a shot as in
     * progress, and onDestroy removes both.
     */
    static final byte START_COUNTDOWN = 2;
    static final byte TAKE_SCREENSHOT = 1;
    /**
     * Set to true whenever getShell opens a new shell.
     */
    private static boolean shellCreated;
    private static RootShell shell;

    /**
     * Static, so one background thread serves every instance. onCreate starts the thread only once
     * and binds a SnapperHandler to its looper only when the handler is null.
     */
    private static Handler handler;
    private static HandlerThread handlerThread;

    private int soundId;
    /**
     * True once standing mode has broadcast the running state, so repeated standing commands
     * announce it only once; broadcastState clears it.
     */
    private boolean stateBroadcasted;

    private AppSettings settings;
    private NotificationManager notificationManager;
    private ScreenStateReceiver screenReceiver;
    private SoundPool soundPool;
    private Notification notification;

    /**
     * Set by standing mode. When false, takeScreenshot and the root failure paths stop the service
     * after the shot, so a one-off shot action does not leave the service running.
     */
    private boolean shotPending;
    /**
     * Written by ScreenStateReceiver on screen on and off broadcasts.
     */
    boolean screenOn = true;
    ShakeDetector shakeDetector;
    private OverlayWindow countdownOverlay;

    /**
     * An empty action leaves the intent without one, which handleCommand treats like any other
     * non-shot action and answers by entering standing mode.
     */
    public static Intent createActionIntent(String action) {
        Intent result = IntentUtils.newIntent(SnapperService.class);
        if (!StringUtils.isEmpty(action))
            result.setAction(action);
        return result;
    }

    /**
     * Returns the shared root shell and replaces it if it has died. A dead shell is closed and
     * dropped, and a new one is opened; if the new one is not alive either, it is closed as well
     * and null is returned. Callers treat null as having no root access.
     */
    public static RootShell getShell() {
        RootShell result = null;

        if (shell != null && !shell.isAlive()) {
            shell.close();
            shell = null;
        }

        if (shell == null) {
            shell = RootShell.open();
            shellCreated = true;
        }

        if (shell != null && !shell.isAlive()) {
            shell.close();
            shell = null;
        } else
            result = shell;

        return result;
    }

    public static boolean isRunning() {
        return AppInfo.isServiceRunning(AppGlobals.context, SnapperService.class);
    }

    /**
     * A reason of 0 falls back to the generic reason_strange text before it is put into the toast
     * message.
     */
    public static void showError(int reason) {
        if (reason == 0)
            reason = R.string.reason_strange;

        String reasonText = AppGlobals.context.getString(reason);
        String message = AppGlobals.context.getString(R.string.toast_cant_get_screenshot_format, reasonText);
        Toast.makeText(AppGlobals.context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the retry dialog with an error key, and adds the details extra only when it is
     * non-empty.
     */
    private static void showRetryDialog(String errString, String details) {
        Intent showError = RetryDialogActivity.createIntent(errString);
        if (!StringUtils.isEmpty(details))
            showError.putExtra("details", details);
        AppGlobals.context.startActivity(showError);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread and handler are static, so they are created only when missing; this lets a
        // new instance reuse the thread left by an earlier one.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("snapper");
            handlerThread.start();
        }
        if (handler == null)
            handler = new SnapperHandler(this, handlerThread.getLooper());
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.settings = AppSettings.getInstance();

        applyLogLevel();

        // One stream is enough for the single shutter sound, whose id is played in takeScreenshot.
        this.soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        this.soundId = this.soundPool.load(this, R.raw.camera_shot2, 1);
    }

    @Override
    public void onDestroy() {
        if (this.shakeDetector != null) {
            this.shakeDetector.stop();
            this.shakeDetector = null;
        }
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
        }
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
        if (this.notification != null)
            removeNotification();
        // Pending countdown and shot messages are dropped, and a shown countdown is hidden, so
        // nothing fires or stays on screen after the service is gone. The handler is cleared so
        // the next onCreate binds a new one to this thread.
        if (handler != null) {
            handler.removeMessages(START_COUNTDOWN);
            handler.removeMessages(TAKE_SCREENSHOT);
            handler = null;
        }
        if (this.countdownOverlay != null)
            this.countdownOverlay.dismiss();
        this.shotPending = false;
        broadcastState();
        super.onDestroy();
    }

    /**
     * stop_service shuts the service down and returns START_STICKY_COMPATIBILITY before the
     * settings are reloaded. A shot action maps to its delay setting and goes straight to
     * takeScreenshot. Any other action, null included, turns on standing mode. Example:
     * snap_notify with a configured delay of 3 passes the transformed 3 to takeScreenshot, while
     * snap_shake always uses 0.
     */
    @Override
    public final int handleCommand(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if ("stop_service".equals(action)) {
            shutdown();
            return START_STICKY_COMPATIBILITY;
        }

        // Settings are reloaded on every remaining command, so changes made in the app take effect
        // on the next command.
        this.settings.initPrefs();
        applyLogLevel();
        // Stays -1 for non-shot actions. A negative configured delay would also take the standing
        // branch below.
        int shotDelay = -1;

        if ("fennevio.apps.snapshoter.SHOT_NOW".equals(action)) {
            shotDelay = this.settings.getInt(R.string.cfg_shot_on_click_delay, R.integer.def_shot_on_click_delay);
        } else if ("snap_notify".equals(action)) {
            shotDelay = this.settings.getInt(R.string.cfg_shot_on_notify_delay, R.integer.def_shot_on_notify_delay);
        } else if ("snap_search".equals(action)) {
            shotDelay = this.settings.getInt(R.string.cfg_shot_on_long_search_delay, R.integer.def_shot_on_long_search_delay);
        } else if ("snap_shake".equals(action)) {
            shotDelay = 0;
        }

        if (shotDelay >= 0) {
            // The delay passes through the registered IntTransform before use.
            takeScreenshot(AppRegistry.get(IntTransform.class).transform(shotDelay));
        } else {
            this.shotPending = true;

            if (!this.stateBroadcasted) {
                Intent intentSvcState = new Intent("fennevio.apps.snapshoter.SVC_STATE");
                intentSvcState.putExtra("svc_running", true);
                sendBroadcast(intentSvcState);
                this.stateBroadcasted = true;
            }

            // Registered at most once per instance and unregistered in onDestroy.
            if (this.screenReceiver == null) {
                this.screenReceiver = new ScreenStateReceiver(this);
                IntentFilter screenEvents = new IntentFilter();
                screenEvents.addAction(Intent.ACTION_SCREEN_ON);
                screenEvents.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(this.screenReceiver, screenEvents);
            }

            boolean enableShake = this.settings.getBoolean(R.string.cfg_shot_on_shake, R.bool.def_shot_on_shake);

            // Turning shake off drops an existing detector. Turning it on creates and starts a
            // detector only if none exists, then sets the threshold on every standing command, so
            // sensitivity changes apply without a restart.
            if (!enableShake && this.shakeDetector != null) {
                this.shakeDetector.stop();
                this.shakeDetector = null;
            } else if (enableShake) {
                if (this.shakeDetector == null) {
                    this.shakeDetector = new ShakeDetector(this);
                    this.shakeDetector.listener = this;
                    this.shakeDetector.start();
                }
                int sens = this.settings.getInt(R.string.cfg_shake_sensitivity, R.integer.def_shake_sensitivity);
                // Sensitivity outside 1..20 falls back to 10. threshold = round(10 / sens * 800):
                // sens 10 gives 800, sens 20 gives 400 and sens 1 gives 8000, so a higher
                // sensitivity gives a lower threshold.
                if (sens <= 0)
                    sens = 10;
                else if (sens > 20)
                    sens = 10;

                this.shakeDetector.threshold = Math.round(10.0F / sens * 800.0F);
            }

            if (this.settings.getBoolean(R.string.cfg_shot_on_notify, R.bool.def_shot_on_notify)) {
                int iconId = R.drawable.ic_stat_camera;
                boolean hideNotifyIcon = this.settings.getBoolean(R.string.cfg_hide_notification_icon, R.bool.def_hide_notification_icon);
                if (hideNotifyIcon)
                    iconId = R.drawable.empty;

                // A change of icon choice discards the old notification so that it is rebuilt with
                // the new icon.
                if (this.notification != null && this.notification.icon != iconId)
                    this.notification = null;

                if (this.notification == null) {
                    // Tapping the notification sends snap_notify back to this service.
                    PendingIntent taskIntent = PendingIntent.getService(this, 0, SnapperService.createActionIntent("snap_notify"), PendingIntent.FLAG_UPDATE_CURRENT);
                    this.notification = new Notification();
                    this.notification.defaults = 0;
                    this.notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
                    this.notification.icon = iconId;

                    // The hidden-icon variant gets no ticker text and the largest possible
                    // timestamp instead of the current time.
                    if (iconId != R.drawable.empty) {
                        this.notification.tickerText = getString(R.string.notify_summary);
                        this.notification.when = System.currentTimeMillis();
                    } else
                        this.notification.when = Long.MAX_VALUE;

                    this.notification.setLatestEventInfo(this, getString(R.string.app_name),
                            getString(R.string.notify_summary), taskIntent);
                    // From Eclair on, the notification is posted through startForeground, which
                    // also makes this a foreground service; older versions only post it.
                    // removeNotification undoes whichever path was used, with the same id 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        startForeground(1, this.notification);
                    } else
                        this.notificationManager.notify(1, this.notification);
                }
            } else if (this.notification != null)
                removeNotification();
        }

        // Shot actions and standing commands both return START_STICKY.
        return START_STICKY;
    }

    private void removeNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            stopForeground(true);
        } else {
            this.notificationManager.cancel(1);
        }
        this.notification = null;
    }

    /**
     * Only a call made off the UI thread with a delay of 0 or less captures at once. Any other
     * call is queued on the shared handler, and while a message of either kind is queued, new
     * requests are ignored. A capture tries, each only when the previous one gave no bitmap,
     * screencap on API 17+, then the native client on API 9+, then the framebuffer client unless
     * it is disabled, and finally adb.
     */
    final void takeScreenshot(int delay) {
        RootShell shell;
        ShellResult result;
        boolean ok;

        shell = getShell();
        // A null or dead shell skips all capture work and goes to the root error handling at the
        // end.
        if (shell != null && shell.isAlive()) {
            if (AppRegistry.isUiThread() || delay > 0) {
                if (handler.hasMessages(START_COUNTDOWN) || handler.hasMessages(TAKE_SCREENSHOT)) {
                    Logger.error("doScreenshot() ignoring request, screenshot already in progress");
                } else {
                    boolean showCountdown = this.settings.getBoolean(R.string.cfg_show_countdown, R.bool.def_show_countdown);
                    // With a countdown, START_COUNTDOWN carries the remaining seconds in arg1 and
                    // fires after one second; the overlay shows the first value at once, but only
                    // when called on the UI thread. Without a countdown, TAKE_SCREENSHOT fires
                    // after delay seconds, for example after 3000 ms for a delay of 3.
                    if (delay > 0 && showCountdown) {
                        if (AppRegistry.isUiThread())
                            updateCountdown(delay);

                        Message msg = handler.obtainMessage(START_COUNTDOWN, delay, 0);
                        handler.sendMessageDelayed(msg, 1000L);
                    } else
                        handler.sendEmptyMessageDelayed(TAKE_SCREENSHOT, delay * 1000);
                }
            } else {
                // --------------------------------------------------
                // get target screenshot file path
                // --------------------------------------------------
                String shotDir = AppSettings.getShotDir();
                String extFormat = this.settings.getStringWithDefault(R.string.cfg_shot_format, R.string.def_shot_format);
                String shotBaseName = this.settings.getStringWithDefault(R.string.cfg_shot_filename_format, R.string.def_shot_filename_format);

                Logger.debug("ext=%s,%s", Environment.getExternalStorageState(), Environment.getExternalStorageDirectory());

                // The file is reserved before capture so that a failed capture can delete it. Null
                // means no usable storage and ends this attempt with a retry dialog.
                String shotFile = ScreenshotUtils.reserveScreenshotFile(shotDir, shotBaseName, extFormat);
                if (shotFile == null) {
                    showRetryDialog("no.file", getString(R.string.no_external_storage_message));
                } else {
                    // --------------------------------------------------
                    // play sound || vibrate
                    // --------------------------------------------------
                    boolean notifySound = this.settings.getBoolean(R.string.cfg_notify_sound, R.bool.def_notify_sound);
                    if (notifySound && this.soundPool != null) {
                        this.soundPool.play(this.soundId, 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                    boolean notifyVibrate = this.settings.getBoolean(R.string.cfg_notify_vibrate, R.bool.def_notify_vibrate);
                    // Read here because it also gates the framebuffer fallback and the ROM check
                    // further down.
                    boolean disableFramebuffer = this.settings.getBoolean(R.string.cfg_disable_framebuffer, R.bool.def_disable_framebuffer);
                    if (notifyVibrate) {
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(80L);
                    }

                    // --------------------------------------------------
                    // show preview to user
                    // --------------------------------------------------
                    String previewMode = settings.getStringWithDefault(R.string.cfg_shot_preview_type, R.string.def_shot_preview_type);

                    // Any unknown preview mode falls back to the fullscreen handler.
                    ResultCallback previewListener;
                    if ("disable".equals(previewMode)) {
                        previewListener = new NullPreviewListener();
                    } else if ("fullscreen".equals(previewMode)) { // fullscreen
                        previewListener = new ActionHandler();
                    } else if ("thumbnail".equals(previewMode)) {
                        previewListener = new PreviewPopup(false);
                    } else if ("thumbnail-minimal".equals(previewMode)) {
                        previewListener = new PreviewPopup(true);
                    } else {
                        previewListener = new ActionHandler();
                    }

                    Bitmap fbbuf = null;
                    // Reset before capture so that the blank flag and the error reflect only this
                    // attempt.
                    Screenshots.isBlank = false;
                    Screenshots.lastError = null;

                    //--------------------------------------------------
                    // try to capture the screen
                    //--------------------------------------------------

                    previewListener.onResult(ScreenModeEnum.START, null);

                    // API 17 natively supports screencap
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if((fbbuf = Screenshots.captureScreencap(previewListener)) == null){
                            Logger.warn("Screencap failed");
                        }
                    }

                    // use native command
                    if (fbbuf == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                    {
                        // Runs the native client through the app's librun.so loader in the root
                        // shell. Its first output line must be SCREEN: followed by three numbers,
                        // and the raw pixels come back in result.data.
                        String cmd = String.format("/data/data/%1$s/lib/librun.so %1$s %2$s %3$s",
                                AppGlobals.context.getPackageName(), "libscreenshot-client.so", "");

                        result = shell.run(cmd);
                        ok = result.isOk();
                        if (ok) {
                            // Empty output or missing pixel data counts as failure for this
                            // method.
                            if (result.lines.size() <= 0 || result.data == null)
                                ok = false;
                            if (ok) {
                                final String response = result.lines.get(0);
                                // For example, SCREEN:2 720 1280 gives nLevel 2, width 720 and
                                // height 1280; any other first line fails this method.
                                final Pattern REGEX_PARSE_RESULT = Pattern.compile("SCREEN:(\\d+) (\\d+) (\\d+)");
                                final Matcher rm = REGEX_PARSE_RESULT.matcher(response);
                                ok = rm != null && rm.matches();
                                if (ok) {
                                    int nLevel = Integer.parseInt(rm.group(1));
                                    int width = Integer.parseInt(rm.group(2));
                                    int height = Integer.parseInt(rm.group(3));

                                    Logger.debug("Screenshot size %dx%d", width, height);

                                    // CAPTURED is reported before the bitmap is built from the raw
                                    // data.
                                    previewListener.onResult(ScreenModeEnum.CAPTURED, null);

                                    fbbuf = Screenshots.createBitmap(nLevel, width, height, result.data);
                                } else {
                                    Logger.debug("screenshot client signature failed: %s", response);
                                }
                            }
                        }
                        if (fbbuf == null) {
                            Logger.warn("ScreenshotClient failed");
                        }
                    }

                    // fall back to the framebuffer method
                    if (fbbuf == null && !disableFramebuffer)
                    {
                        // Parses the same way as the native client, except that the first number
                        // is ignored and nLevel is fixed at 1.
                        String cmd = String.format("/data/data/%1$s/lib/librun.so %1$s %2$s %3$s",
                                AppGlobals.context.getPackageName(), "libscreenshot-client2.so", "zz");

                        result = shell.run(cmd);
                        ok = result.isOk();
                        if (ok) {
                            if (result.lines.size() <= 0 || result.data == null)
                                ok = false;
                            if (ok) {
                                final String response = result.lines.get(0);
                                final Pattern REGEX_PARSE_RESULT = Pattern.compile("SCREEN:(\\d+) (\\d+) (\\d+)");
                                final Matcher rm = REGEX_PARSE_RESULT.matcher(response);
                                ok = rm != null && rm.matches();
                                if (ok) {
                                    int nLevel = 1;
                                    int width = Integer.parseInt(rm.group(2));
                                    int height = Integer.parseInt(rm.group(3));

                                    Logger.debug("Screenshot size %dx%d", width, height);

                                    previewListener.onResult(ScreenModeEnum.CAPTURED, null);

                                    fbbuf = Screenshots.createBitmap(nLevel, width, height, result.data);
                                } else {
                                    Logger.debug("screenshot client signature failed: %s", response);
                                }
                            }
                        }
                        if (fbbuf == null) {
                            Logger.warn("Framebuffer failed");
                        }
                    }

                    if (fbbuf == null) {
                        // if all else failed, try adb
                        final AdbFramebufferClient adbClient = new AdbFramebufferClient();

                        // port stays -1 unless one is found. A positive queried port is used as it
                        // is, and a queried port of 0 or less leads to switching adb to the fixed
                        // port 6057; a null query or a failed switch leaves -1.
                        int port = -1;
                        final Integer listenerPort = AdbFramebufferClient.queryAdbPort(shell);
                        if (listenerPort != null) {
                            adbClient.port = listenerPort.intValue();
                            if (adbClient.port > 0) {
                                port = adbClient.port;
                            } else {
                                final int listenOnPort = 6057;
                                if (AdbFramebufferClient.setAdbPort(shell, listenOnPort)) {
                                    port = listenOnPort;
                                }
                            }
                        }

                        FrameBufferInfo fb = null;
                        if (port < 0) {
                            // With no port, adb could not be made to listen; this is recorded as
                            // AdbRestart for the error text below.
                            adbClient.state = ConnectionState.AdbRestart;
                            if (Logger.debugEnabled)
                                Logger.warn("Can't restart adb for tcp listening");
                        } else {
                            fb = adbClient.captureFramebuffer(port);
                            if (fb == null) {
                                if (Logger.debugEnabled)
                                    Logger.warn("Can't get screenshot from adb :(");
                            }
                            // When the port was switched, adb is put back on the queried port
                            // after the capture, whether or not the capture succeeded.
                            boolean restoredPort = true;
                            if (port != adbClient.port && !AdbFramebufferClient.setAdbPort(shell, adbClient.port)) {
                                restoredPort = false;
                            }
                            if (!restoredPort && Logger.debugEnabled)
                                Logger.warn("Can't restore adb port from " + port + " to " + adbClient.port);
                        }

                        if (fb != null) {
                            previewListener.onResult(ScreenModeEnum.CAPTURED, null);
                            fbbuf = fb.toBitmap();
                        }

                        // A non-None adb state becomes the error text.
                        final ConnectionState state = adbClient.state;
                        if (state != null && state != ConnectionState.None) {
                            Screenshots.lastError = adbClient.state.toString();
                        }
                    }

                    // Any capture failure ends with lastError set to OTHER2, which replaces an adb
                    // state set above.
                    if (fbbuf == null)
                        Screenshots.lastError = "OTHER2";

                    boolean retryAsked = false;
                    String actualName = null;

                    // On failure the reserved file is deleted so that no file is left for a shot
                    // that was never taken.
                    if (fbbuf == null) {
                        previewListener.onResult(ScreenModeEnum.FAILED, null);
                        final File fileToDelete = new File(shotFile);
                        fileToDelete.delete();
                    } else {
                        // --------------------------------------------------
                        // fix output bmp if landscape orientation
                        // --------------------------------------------------
                        final Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        boolean cropTo = false;
                        int cropToW = 0;
                        int cropToH = 0;
                        Bitmap clipped = fbbuf;

                        // Before Honeycomb, a capture larger than the display is cropped from the
                        // top-left corner. If its width is within 10% of the display width, the
                        // display size is the target; otherwise the swapped size for the other
                        // orientation is used. Example: a 480x800 display and an 832x480 bitmap
                        // give a ratio of 1.73, so the target is 800x480 and the width 832 is cut
                        // to 800.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final int dw = d.getWidth();
                            final int dh = d.getHeight();
                            final int bw = fbbuf.getWidth();
                            final int bh = fbbuf.getHeight();

                            if (fbbuf.getWidth() > dw || bh > dh) {
                                boolean widthMatchesDisplay = !(Math.abs(bw / (float) dw - 1) > 0.1);
                                if (widthMatchesDisplay) {
                                    cropToW = dw;
                                    cropToH = dh;
                                } else {
                                    cropToW = dh;
                                    cropToH = dw;
                                }

                                if (bw > cropToW || bh > cropToH) // image is still too big?!?
                                    cropTo = true;
                            }
                            if (cropTo) {
                                Logger.debug("Cropping bitmap to %dx%d", cropToW, cropToH);
                                // Cropping needs the bitmap to be at least the target size in both
                                // directions; otherwise the bitmap is kept whole.
                                if (bw >= cropToW && bh >= cropToH) {
                                    clipped = Bitmap.createBitmap(fbbuf, 0, 0, cropToW, cropToH);
                                    fbbuf.recycle();
                                    fbbuf = clipped;
                                }
                            }
                        }

                        // apply manual rotation
                        final String rotate = settings.getStringWithDefault(R.string.cfg_shot_rotate, R.string.def_shot_rotate);
                        // The rotate setting must be an integer string, because parseInt throws on
                        // anything else.
                        fbbuf = ScreenshotUtils.rotateBitmap(fbbuf, Integer.parseInt(rotate));

                        // --------------------------------------------------
                        // save screenshot to the target path
                        // --------------------------------------------------
                        actualName = Screenshots.saveBitmap(fbbuf, shotFile);
                        fbbuf.recycle();

                        if (actualName != null) {
                            ScreenshotUtils.notifyMediaMounted();
                        }

                        // check for a ROM change only if the file was saved and the framebuffer is enabled
                        if (actualName != null && !disableFramebuffer) {
                            // The ROM name comes from ro.product.version, or from
                            // ro.build.display.id when that is empty.
                            String curRomName = SystemProps.get("ro.product.version");
                            if (StringUtils.isEmpty(curRomName)) {
                                curRomName = SystemProps.get("ro.build.display.id");
                            }
                            String lastRomName = this.settings.getStringWithDefault(R.string.cfg_last_known_rom_name, R.string.def_last_known_rom_name);

                            Logger.info("ROM cur=%s last=%s", curRomName, lastRomName);

                            boolean romVersionChanged = false;
                            // An empty current name never counts as a change.
                            if (!StringUtils.isEmpty(curRomName)) {
                                romVersionChanged = !StringUtils.equalsNullSafe(lastRomName,
                                        curRomName);
                            }
                            // A blank shot or a new ROM stores the current name, so a ROM change
                            // prompts only once, and opens the retry dialog; RETRY is then
                            // reported after SAVED.
                            if (Screenshots.isBlank || romVersionChanged) {
                                retryAsked = true;
                                this.settings.putString(R.string.cfg_last_known_rom_name, curRomName);
                                final Intent showError = RetryDialogActivity.createIntent();
                                AppGlobals.context.startActivity(showError);
                            }
                        }
                    }
                    previewListener.onResult(actualName != null ? ScreenModeEnum.SAVED : ScreenModeEnum.FAILED, actualName);
                    if (retryAsked) {
                        previewListener.onResult(ScreenModeEnum.RETRY, actualName);
                    }

                    // A failed capture or save opens the retry dialog with lastError. A saved shot
                    // optionally shows a toast and marks a shot as taken.
                    if (actualName == null) {
                        showRetryDialog(Screenshots.lastError, null);
                    } else {
                        if (this.settings.getBoolean(R.string.cfg_notify_toast, R.bool.def_notify_toast))
                            Toast.makeText(this, R.string.toast_screenshot_saved, Toast.LENGTH_SHORT).show();
                        ScreenshotEvents.setShotTaken(true);
                    }
                }
                // Only standing mode keeps the service alive after a shot.
                if (!this.shotPending)
                    shutdown();
            }
        } else {
            // With su present, the missing shell means root was refused: a retry dialog appears
            // and standing mode keeps the service. Without su there is no root at all, so the
            // service always stops.
            if (RootShell.suAvailable) {
                showRetryDialog("root.not.allowed", getString(R.string.no_root_access_message));
                if (!this.shotPending)
                    shutdown();
            } else {
                showError(R.string.reason_root_not_exist);
                shutdown();
            }
        }
    }

    /**
     * Announces the stopped state and clears stateBroadcasted, so that a later standing start
     * announces the running state again; the widgets update from this broadcast.
     */
    private void broadcastState() {
        this.stateBroadcasted = false;
        Intent state = new Intent("fennevio.apps.snapshoter.SVC_STATE");
        state.putExtra("svc_running", false);
        sendBroadcast(state);
    }

    /**
     * Throws unless called on the UI thread. A positive value creates the overlay lazily, writes
     * the number into the first child of its container and shows it; 0 or less dismisses the
     * overlay.
     */
    final void updateCountdown(int value) {
        if (!AppRegistry.isUiThread())
            throw new RuntimeException("UI call not on UI thread");

        if (value > 0) {
            if (this.countdownOverlay == null) {
                this.countdownOverlay = ScreenshotUtils.createDialog(AppGlobals.context, R.layout.countdown_layout);
            }
            OverlayWindow overlay = this.countdownOverlay;

            View view = overlay.container != null && overlay.container.getChildCount() > 0 ? overlay.container.getChildAt(0) : null;

            TextView tv = (TextView) view;
            tv.setText(Integer.toString(value));

            this.countdownOverlay.show();
        } else if (this.countdownOverlay != null)
            this.countdownOverlay.dismiss();
    }

    /**
     * Clears standing mode and broadcasts the stopped state before stopping; onDestroy broadcasts
     * it again.
     */
    private void shutdown() {
        this.shotPending = false;
        broadcastState();
        stopSelf();
    }

    /**
     * The debug setting selects level 50; otherwise the level is 30.
     */
    private void applyLogLevel() {
        boolean d = this.settings.getBoolean(R.string.cfg_debug, R.bool.def_debug);
        Logger.setLevel(d ? 50 : 30);
    }

    /**
     * Passes -1, so no countdown is shown. It captures at once only when the callback arrives off
     * the UI thread, and is queued on the handler otherwise.
     */
    @Override
    public final void onShake() {
        takeScreenshot(-1);
    }
}
