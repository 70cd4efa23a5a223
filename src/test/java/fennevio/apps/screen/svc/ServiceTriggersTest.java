/*
 * Robolectric tests of what starts or stops the snapper service: the start screen's toggle, the
 * foreground notification, a shake, the 1x1 widget, the long-search activity and the home-screen
 * shortcut. startNext takes the intent the app queued for the service and delivers it through
 * ShotTestBase.start. serviceRuns feeds the running state back into the ActivityManager shadow.
 * Tests that destroy the service themselves null controller so tearDown skips it.
 */
package fennevio.apps.screen.svc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ShotTestBase;
import fennevio.apps.screen.ui.LongSearchActivity;
import fennevio.apps.screen.ui.StartScreen;
import fennevio.apps.screen.utils.ScreenshotUtils;

/**
 * The standing service and what starts a shot: the notification, a shake, the widget, a long
 * press of search and the home-screen shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTriggersTest extends ShotTestBase {

	/** Tells the ActivityManager whether the service runs (the host's part of a run). */
	private void serviceRuns(boolean running) {
		// running true reports a single RunningServiceInfo for SnapperService; false reports an
		// empty list.
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, SnapperService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(running ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
	}

	/** The service as the system would run it for the next intent that the app started for it. */
	private SnapperService startNext(String expectedAction) {
		// getNextStartedService takes the intent off the queue, so each queued start is delivered
		// exactly once; its action must match before it runs.
		Intent next = shadowOf(app).getNextStartedService();
		assertEquals(expectedAction, next.getAction());
		SnapperService service = start(next.getAction());
		// Work that the start posted to the main looper runs before the caller checks state.
		ShadowLooper.idleMainLooper();
		return service;
	}

	@Test
	public void toggleShowsStateAndNotificationTakesShots() throws Exception {
		// A delay of 0 makes the notification's shot start at once.
		settings().putInt(key(R.string.cfg_shot_on_notify_delay), 0).commit();
		Button toggle = (Button) Robolectric.buildActivity(StartScreen.class).setup().get().findViewById(R.id.btn_service_toggle);
		assertEquals(app.getString(R.string.as_service_start), toggle.getText());
		toggle.performClick();
		SnapperService service = startNext("start_service");
		// The running state is reported after the start, and only then is the label checked for
		// the stop text.
		serviceRuns(true);
		assertEquals(app.getString(R.string.as_service_stop), toggle.getText());

		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(R.drawable.ic_stat_camera, notification.icon);
		// The notification's content intent carries snap_notify, and the next start delivers that
		// same action by hand.
		assertEquals("snap_notify", shadowOf(notification.contentIntent).getSavedIntent().getAction());
		start("snap_notify");
		waitForShots(1);
		// A shot taken from the notification leaves the service running.
		assertFalse(shadowOf(service).isStoppedBySelf());

		settings().putBoolean(key(R.string.cfg_hide_notification_icon), true).commit();
		// reload_cfg makes the running service read the settings again; with the icon hidden, its
		// foreground notification now uses the empty drawable.
		start("reload_cfg");
		assertEquals(R.drawable.empty, shadowOf(service).getLastForegroundNotification().icon);

		toggle.performClick();
		startNext("stop_service");
		assertEquals(app.getString(R.string.as_service_start), toggle.getText());
		assertTrue(shadowOf(service).isStoppedBySelf());
		controller.destroy();
		// The service is destroyed here so isForegroundStopped can be checked; the null keeps
		// tearDown from destroying it a second time.
		controller = null;
		assertTrue(shadowOf(service).isForegroundStopped());
	}

	@Test
	public void shakeTakesShotWhileScreenIsOn() throws Exception {
		settings().putBoolean(key(R.string.cfg_shot_on_shake), true).putInt(key(R.string.cfg_shake_sensitivity), 20).commit();
		SnapperService service = start("start_service");
		// Sensitivity 20 gives a threshold of 400. Together with the cases below, threshold times
		// sensitivity is 8000 every time: 1 gives 8000, and the fallback of 10 gives 800.
		assertEquals(400, service.shakeDetector.threshold);
		// x runs 0, 10, 20, 30, so x % 20 * 10 gives readings of 0, 100, 0, 100 on the first axis
		// with 9.8 on the third. The 150 ms sleeps space the readings out in real time.
		for (float x = 0; x <= 30; x += 10) {
			Thread.sleep(150);
			service.shakeDetector.onSensorChanged(2, new float[] {x % 20 * 10, 0, 9.8f});
		}
		waitForShots(1);

		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// While the screen is on, the shake detector is the one sensor listener; SCREEN_OFF
		// unregisters it and SCREEN_ON registers it again.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(sensors).getListeners().size());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		assertEquals(1, shadowOf(sensors).getListeners().size());

		// Sensitivity 1..20 sets the threshold; values outside fall back to 10.
		int[][] cases = {{1, 8000}, {0, 800}, {21, 800}};
		for (int[] c : cases) {
			settings().putInt(key(R.string.cfg_shake_sensitivity), c[0]).commit();
			start("reload_cfg");
			assertEquals(c[1], service.shakeDetector.threshold);
		}
		start("stop_service");
		controller.destroy();
		controller = null;
		// Once stopped and destroyed, the service must leave no sensor listener behind.
		assertEquals(0, shadowOf(sensors).getListeners().size());
	}

	@Test
	public void widgetTogglesServiceAndShowsItsState() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The widget is inflated from widget_layout; at first the service is not running, so the
		// indicator shows off.
		int id = widgets.createWidget(WidgetProvider1x1.class, R.layout.widget_layout);
		View widget = widgets.getViewFor(id);
		assertIndicator(R.drawable.indicator_off, widget);
		widget.findViewById(R.id.ic_app).performClick();
		startNext("start_service");
		// The widget's view is fetched again after the start, so the check sees the view as it is
		// after the update.
		widget = widgets.getViewFor(id);
		assertIndicator(R.drawable.indicator_on, widget);
		widget.findViewById(R.id.ic_app).performClick();
		SnapperService service = startNext("stop_service");
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertIndicator(R.drawable.indicator_off, widgets.getViewFor(id));
	}

	private static void assertIndicator(int drawable, View widget) {
		ImageView state = (ImageView) widget.findViewById(R.id.ic_state);
		// Drawables are compared by the resource id they were created from, not by their pixels.
		assertEquals(drawable, shadowOf(state.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void longSearchAndShortcutTakeShots() throws Exception {
		settings().putInt(key(R.string.cfg_shot_on_click_delay), 0).commit();
		// The long-search activity starts the snap_search shot and finishes at once, without
		// showing anything.
		assertTrue(Robolectric.buildActivity(LongSearchActivity.class).setup().get().isFinishing());
		startNext("snap_search");
		waitForShots(1);

		// With long search switched off, the shortcut still takes a shot with the click delay.
		PackageManager pm = app.getPackageManager();
		pm.setComponentEnabledSetting(new ComponentName(app, LongSearchActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		// Once the component is disabled, nothing answers the long-press search intent any more.
		assertNull(pm.resolveActivity(new Intent(Intent.ACTION_SEARCH_LONG_PRESS), 0));
		// The shortcut's target intent is resolved through the package manager, and the activity
		// that resolves is built by class name with that intent.
		Intent shortcut = ScreenshotUtils.createShortcutIntent(app).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String activity = pm.resolveActivity(shortcut, 0).activityInfo.name;
		Robolectric.buildActivity(Class.forName(activity).asSubclass(android.app.Activity.class), shortcut).setup();
		startNext(SHOT_NOW);
		// The count of 2 includes the long-search shot from above.
		waitForShots(2);
	}
}
