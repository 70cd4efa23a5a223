package tiny.lib.misc.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import tiny.lib.ui.widget.ActionBar;

/**
 * Base support FragmentActivity: content from ExLayout, ExView fields filled, the layout's action
 * bar in actionBar (null when it has none).
 */
public class ExFragmentActivity extends FragmentActivity implements View.OnClickListener {

	public ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityTracker.track(this);
		super.onCreate(savedInstanceState);
		actionBar = Injector.setUp(this, ExFragmentActivity.class, this);
	}

	@Override
	public void onClick(View v) {
	}

	public String getExtraString(String name) {
		return getIntent().getStringExtra(name);
	}

	public boolean getBooleanExtra(String name) {
		return getIntent().getBooleanExtra(name, false);
	}
}
