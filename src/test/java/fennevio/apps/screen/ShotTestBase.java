/*
 * Test base that prepares each shot: it clears and fills the app settings, writes a gradient
 * picture to the file named by SCREENCAP_PICTURE, removes the SU_DENY file, resets the shot flag
 * and adds an accelerometer. Subclasses call start to deliver intents to a single
 * controller-driven SnapperService, then waitFor or waitForShots to poll until background work has
 * finished. tearDownShot destroys the controller only if start ever created it.
 */
package fennevio.apps.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import fennevio.apps.screen.svc.SnapperService;
import fennevio.apps.screen.ui.ScreenshotEvents;
import fennevio.apps.screen.utils.AppSettings;
import tiny.lib.misc.system.SystemProps;

/**
 * The host's part of a shot under Robolectric: a picture for the screencap stand-in (the file that
 * SCREENCAP_PICTURE names), settings of a fresh install with the shots in "Shots", the preview off
 * and the ROM name known, an accelerometer, and the service run by a controller.
 */
public abstract class ShotTestBase {
	public static final String SHOT_NOW = "fennevio.apps.snapshoter.SHOT_NOW";
	/**
	 * Both environment variables must be set; File's constructor throws on a null path, so without
	 * them the class fails to load.
	 */
	protected static final File PICTURE = new File(System.getenv("SCREENCAP_PICTURE"));
	protected static final File SU_DENY = new File(System.getenv("SU_DENY_FILE"));

	protected Application app;
	protected File shotDir;
	protected ServiceController<SnapperService> controller;

	@Before
	public void setUpShot() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// An empty ro.product.version falls back to ro.build.display.id as the last known ROM
		// name.
		String rom = SystemProps.get("ro.product.version");
		// clear() wipes every setting from earlier tests, so each test starts from defaults plus
		// these four; commit writes at once, so AppSettings reads them straight away.
		settings().clear().putString(key(R.string.cfg_shot_dir), "Shots").putString(key(R.string.cfg_shot_preview_type), "disable")
				.putString(key(R.string.cfg_last_known_rom_name), rom.length() > 0 ? rom : SystemProps.get("ro.build.display.id"))
				.putBoolean(key(R.string.cfg_notify_sound), false).commit();
		// The directory is read only after the commit, so it reflects "Shots".
		shotDir = new File(AppSettings.getShotDir());
		// Every pixel gets its own colour: red is x * 3 (0 to 237) and green is y * 2 (0 to 238),
		// both within 0..255. Tests can therefore work out where a saved pixel came from.
		Bitmap b = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 120; y++)
			for (int x = 0; x < 80; x++)
				b.setPixel(x, y, Color.rgb(x * 3, y * 2, 100));
		setPicture(b);
		// A test that creates this file expects root to be refused, so each test starts without
		// it.
		SU_DENY.delete();
		// The flag is static and outlives a test, so it is reset here; otherwise a shot from an
		// earlier test would satisfy waitForShots.
		ScreenshotEvents.shotTaken = false;
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The shake trigger needs an accelerometer to register its listener.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void tearDownShot() {
		// controller is null when start was never called, or when a test destroyed the service
		// itself and then set it to null.
		if (controller != null)
			controller.destroy();
	}

	protected static String key(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	protected static SharedPreferences.Editor settings() {
		return AppSettings.getInstance().getPrefs().edit();
	}

	/**
	 * PNG is lossless, so the quality of 100 is ignored; the parent directory is created first
	 * because FileOutputStream fails when it is missing.
	 */
	protected static void setPicture(Bitmap b) throws Exception {
		PICTURE.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(PICTURE);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Starts the service (created on first use) with the action, as startService would. */
	protected SnapperService start(String action) {
		Intent intent = SnapperService.createActionIntent(action);
		// The service is created only once, so later starts reach the same instance, just as the
		// system delivers onStartCommand to a service that is already running.
		if (controller == null)
			controller = Robolectric.buildService(SnapperService.class, intent).create();
		// Every call passes flags 0 and start id 1.
		controller.withIntent(intent).startCommand(0, 1);
		return controller.get();
	}

	/** Lets time pass in steps of 100 ms (the service's thread runs meanwhile) until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// There are at most 300 rounds: each one advances the main looper by 100 ms, which makes
		// 30 s of looper time in all. Each round also sleeps 50 ms of real time so the service's
		// background thread can run.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		// The condition is checked once more after the loop, so the test fails here rather than
		// continuing when time runs out.
		assertTrue("condition not met in time", condition.call());
	}

	protected File[] shots() {
		File[] files = shotDir.listFiles();
		// listFiles returns null when the directory is missing or is not a directory; an empty
		// array stands in so callers can read length.
		return files == null ? new File[0] : files;
	}

	/** Waits until a shot has been saved and the shot directory holds that many files. */
	protected void waitForShots(final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ScreenshotEvents.shotTaken && shots().length == count;
			}
		});
		// The flag is cleared so the next waitForShots call needs a new shot.
		ScreenshotEvents.shotTaken = false;
	}

	/** The views now shown in floating windows. */
	protected List<View> overlays() {
		// Robolectric's window manager shadow keeps the views added through addView; that list is
		// what this returns.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}
}
