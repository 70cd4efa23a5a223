/*
 * A screenless launcher: onCreate sends one action intent to SnapperService and finishes at once;
 * same-package subclasses choose another action by overriding the package-private getShotAction.
 */
package fennevio.apps.screen.ui;

import android.app.Activity;
import android.os.Bundle;

import fennevio.apps.screen.svc.SnapperService;

/**
 * A long press of search: asks the service for a shot with the long-search delay and closes.
 * The methods screen enables or disables this component.
 */
public class LongSearchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(SnapperService.createActionIntent(getShotAction()));
		finish();
	}

	/** The service action asked for. */
	String getShotAction() {
		return "snap_search";
	}
}
