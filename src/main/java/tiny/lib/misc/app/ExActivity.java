/*
 * Activity base whose onCreate tracks itself, then lets Injector.setUp build the content from
 * ExLayout and route clicks on ExView views to this activity's onClick, which does nothing until
 * overridden.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import tiny.lib.ui.widget.ActionBar;

/**
 * Base activity: content from ExLayout, ExView fields filled, the layout's action bar in
 * actionBar (null when it has none).
 */
public class ExActivity extends Activity implements View.OnClickListener {

	public ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityTracker.track(this);
		super.onCreate(savedInstanceState);
		// Passing ExActivity.class stops field scanning at this class; without an ExLayout nothing
		// is set and actionBar stays null.
		actionBar = Injector.setUp(this, ExActivity.class, this);
	}

	@Override
	public void onClick(View v) {
	}

	public String getExtraString(String name) {
		return getIntent().getStringExtra(name);
	}

	public boolean getBooleanExtra(String name) {
		// A missing extra reads as false.
		return getIntent().getBooleanExtra(name, false);
	}
}
