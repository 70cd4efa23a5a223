/*
 * FragmentActivity base set up like ExActivity, except that ExView views are given a null click
 * listener because this class handles no clicks.
 */
package tiny.lib.misc.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import tiny.lib.ui.widget.ActionBar;

/**
 * Base support FragmentActivity: content from ExLayout, ExView fields filled, the layout's action
 * bar in actionBar (null when it has none).
 */
public class ExFragmentActivity extends FragmentActivity {

	public ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityTracker.track(this);
		super.onCreate(savedInstanceState);
		// With a null listener, a matching view gets setOnClickListener(null), replacing any
		// listener its layout set.
		actionBar = Injector.setUp(this, ExFragmentActivity.class, null);
	}
}
