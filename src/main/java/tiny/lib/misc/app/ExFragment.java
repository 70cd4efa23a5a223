/*
 * Fragment base that inflates its ExLayout in onCreateView and fills ExView fields from that view,
 * routing clicks to its own onClick, empty until overridden.
 */
package tiny.lib.misc.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base support Fragment: its view is inflated from ExLayout and its ExView fields are filled.
 */
public class ExFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Resolved against getActivity(), so this needs the fragment attached, which it is when
		// onCreateView is called.
		int layout = Injector.layoutOf(getActivity(), getClass());
		if (layout == 0)
			return super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(layout, container, false);
		Injector.injectViews(this, ExFragment.class, view, this);
		return view;
	}

	@Override
	public void onClick(View v) {
	}
}
