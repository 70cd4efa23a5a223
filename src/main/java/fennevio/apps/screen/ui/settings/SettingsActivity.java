/*
 * Settings screen that listens to every preference, including one nested level inside groups, and
 * asks a running SnapperService to reload its configuration whenever a persistent value changes.
 * onResume() applies the fullscreen setting and samples whether the service runs, and the action
 * bar menu opens help or the market page.
 */
package fennevio.apps.screen.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import fennevio.apps.screen.R;
import fennevio.apps.screen.svc.SnapperService;
import fennevio.apps.screen.ui.HelpActivity;
import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.utils.ScreenshotUtils;
import fennevio.apps.screen.utils.ViewProvider;

import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.app.BasePreferenceActivity;
import tiny.lib.misc.menu.OnActionClickListener;
import tiny.lib.misc.nativelib.IntentUtils;

@ExLayout(layout = "R.layout.generic_list")
public class SettingsActivity extends BasePreferenceActivity implements OnActionClickListener {
	protected boolean serviceRunning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        actionBar.setMenu(R.menu.help);
        actionBar.setOnActionClickListener(this);

        final PreferenceScreen ps = getPreferenceScreen();
        final int psc = ps.getPreferenceCount();
        // Only top-level entries and the direct children of groups get the listener; deeper
        // nesting is not walked, and group entries themselves receive it as well.
        for (int i = 0; i < psc; i++) {
        	Preference psi = ps.getPreference(i);
        	if ( psi instanceof PreferenceGroup ) {
        		PreferenceGroup pg = (PreferenceGroup)psi;
        		final int pgc = pg.getPreferenceCount();
        		for ( int j = 0; j < pgc; j++ ) {
        			Preference pgi = pg.getPreference(j);
        			pgi.setOnPreferenceChangeListener(this);
        		}
        	}
        	psi.setOnPreferenceChangeListener(this);
        }
        
        ViewProvider.create(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenshotUtils.setFullscreen(this, AppSettings.isFullscreen());
        // Sampled on each resume, so a service started while this screen stays visible is not told
        // to reload.
        serviceRunning = SnapperService.isRunning();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }

	@Override
	public void onClick(MenuItem item) {
		int itemId = item.getItemId();
		if ( itemId == R.id.btn_help ) {
			startActivity(HelpActivity.newIntent(getClass()));
        } else if ( itemId == R.id.btn_rate ) {
        	IntentUtils.openMarket("fennevio.apps.screen.demo");
        }
	}

	@Override
	public boolean onPreferenceChange(Preference p, Object newValue) {
		// Returning true always lets the new value be stored.
		if ( serviceRunning  && p.isPersistent())
			startService(SnapperService.createActionIntent("reload_cfg"));
		return true;
	}
}
