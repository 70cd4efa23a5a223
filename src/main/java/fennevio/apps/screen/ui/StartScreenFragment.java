/*
 * Main control panel fragment: its buttons send action intents to SnapperService, open the
 * preference, help and store screens, and show root-check state. onStart calls refresh, which
 * shows the testing frame and submits a ServiceStateChecker to the thread pool. onResume reads
 * whether the service runs, updates the toggle and registers a ServiceStateReceiver for the
 * SVC_STATE broadcast, which onPause unregisters. On view creation it adapts the layout for large
 * screens and may show a one-time upgrade notice.
 */
package fennevio.apps.screen.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import fennevio.apps.screen.R;
import fennevio.apps.screen.svc.SnapperService;
import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.utils.IntTransform;
import fennevio.apps.screen.utils.ScreenshotUtils;

import java.io.File;

import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;
import tiny.lib.misc.app.ExFragment;
import tiny.lib.misc.app.AppGlobals;
import tiny.lib.misc.menu.OnActionClickListener;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.misc.nativelib.ThreadPools;
import tiny.lib.ui.widget.ExActionScreen;

@ExLayout(layout = "R.layout.start_screen_fragment")
public class StartScreenFragment extends ExFragment implements OnActionClickListener {

	private static final Uri ROOT_GUIDE_URI = Uri.parse("http://lifehacker.com/5789397/the-always-up+to+date-guide-to-rooting-any-android-phone");

	@ExView(id = "R.id.action_Screen")
	ExActionScreen actionScreen;

	/**
	 * Registered on the application context in onResume and removed in onPause; the two calls must
	 * stay paired, since unregistering a receiver that is not registered throws.
	 */
	private BroadcastReceiver serviceStateReceiver = new ServiceStateReceiver(this);

	@ExView(id = "R.id.btn_service_toggle")
	Button btnServiceToggle;

	@ExView(id = "R.id.btn_take_screenshot")
	Button btnTakeScreenshot;

	@ExView(id = "R.id.btn_methods")
	Button btnMethods;

	@ExView(id = "R.id.btn_delays")
	Button btnDelays;

	@ExView(id = "R.id.btn_settings")
	Button btnSettings;

	@ExView(id = "R.id.btn_help")
	Button btnHelp;

	@ExView(id = "R.id.btn_buy_full")
	Button btnBuyFull;

	@ExView(id = "R.id.btn_root_retry")
	Button btnRootRetry;

	@ExView(id = "R.id.btn_what_is_root")
	Button btnWhatIsRoot;

	@ExView(id = "R.id.frame")
	View contentFrame;

	@ExView(id = "R.id.testing_root")
	ViewGroup testingRootFrame;

	@ExView(id = "R.id.no_root_frame")
	ViewGroup noRootFrame;

	/**
	 * Read from SnapperService in onResume; drives the toggle's text and selected state and which
	 * action the toggle sends.
	 */
	boolean serviceRunning;

	@Override
	public void onClick(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.btn_help)
			startActivity(HelpActivity.newIntent(StartScreen.class));

		else if (id == R.id.btn_rate)
			IntentUtils.openMarket("fennevio.apps.screen.demo");
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_service_toggle) {
			// When the flag says running, stop is sent only if SnapperService confirms it, so a
			// stale flag with no service sends nothing.
			if (!serviceRunning)
				getActivity().startService(SnapperService.createActionIntent("start_service"));

			else if (SnapperService.isRunning())
				getActivity().startService(SnapperService.createActionIntent("stop_service"));

		} else if (id == R.id.btn_take_screenshot)
			getActivity().startService(SnapperService.createActionIntent("fennevio.apps.snapshoter.SHOT_NOW"));

		else if (id == R.id.btn_methods)
			startActivity(MethodsPreferencesActivity.getLaunchIntent());

		else if (id == R.id.btn_delays)
			startActivity(DelaysPreferencesActivity.newIntent());

		else if (id == R.id.btn_settings)
			startActivity(MainPreferencesActivity.newIntent());

		else if (id == R.id.btn_help)
			startActivity(HelpActivity.newIntent(StartScreen.class));

		else if (id == R.id.btn_buy_full)
			IntentUtils.openMarket("fennevio.apps.screen.pro1");

		else if (id == R.id.btn_root_retry)
			refresh();

		else if (id == R.id.btn_what_is_root) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(ROOT_GUIDE_URI);
			startActivity(i);
		} else
			super.onClick(v);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		int layoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// LARGE and XLARGE size classes count as tablets; these get 80 pixel padding, since
		// setPadding takes pixels, and landscape turned off on the action screen.
		boolean tablet = (layoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE) || (layoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		if (tablet) {
			actionScreen.setPadding(80, 80, 80, 80);
			actionScreen.setLandscape(false);
		}

		AppRegistry.register(IntTransform.class);

		boolean noOldConfig = false;

		AppSettings settings = AppSettings.getInstance();
		boolean showUpgraded = settings.getBoolean(R.string.cfg_v2_upgraded, R.bool.def_v2_upgraded);

		if (!showUpgraded) {    // Without an old config file there is nothing to report an upgrade for
			// The old file is looked for as screenshoter.xml in shared_prefs under the app's data
			// directory.
			String filePath = String.format("%s/shared_prefs/%s.xml", settings.context.getApplicationInfo().dataDir, "screenshoter");
			File cfg = new File(filePath);
			if (!cfg.exists())
				noOldConfig = true;

			// The flag is set whether or not the file exists, so this check runs only once.
			settings.setFlag(R.string.cfg_v2_upgraded);
		}

		// Example: a fresh install has no old file, so the flag is set and nothing is shown; an
		// install with the old file sees the notice once.
		if (!showUpgraded && !noOldConfig) {
			AlertDialog d = PromoDialog.createMessageDialog(R.string.app_name, R.string.message_v2_upgrade, R.string.close);
			d.setOnDismissListener(new UpgradeDismissListener(this));
			d.show();
		}
	}

	@Override
	public void onPause() {
		AppGlobals.context.unregisterReceiver(serviceStateReceiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The state is read and the button updated before registering the receiver, so changes
		// made while paused are picked up.
		serviceRunning = SnapperService.isRunning();

		ScreenshotUtils.setFullscreen(getActivity(), AppSettings.isFullscreen());

		updateServiceButton();

		AppGlobals.context.registerReceiver(serviceStateReceiver, new IntentFilter("fennevio.apps.snapshoter.SVC_STATE"));
	}

	@Override
	public void onStart() {
		super.onStart();
		refresh();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void refresh() {
		updateRootViews(null);
		// Until the checker's outcome reaches updateRootViews, the root frames stay in the testing
		// state.
		ThreadPools.submit(new ServiceStateChecker(this));

	}

	final void updateServiceButton() {
		btnServiceToggle.setSelected(serviceRunning);
		btnServiceToggle.setText(serviceRunning ? R.string.as_service_stop : R.string.as_service_start);
	}

	/**
	 * Three states: null shows the testing frame, true hides both frames, false shows the no-root
	 * frame.
	 */
	final void updateRootViews(Boolean rootAvailable) {
		testingRootFrame.setVisibility(rootAvailable == null ? View.VISIBLE : View.GONE);
		noRootFrame.setVisibility(rootAvailable == null || rootAvailable ? View.GONE : View.VISIBLE);
	}
}
