/*
 * Base for values that are picked in a dialog each subclass builds in show, outside shared
 * preferences; after a value is accepted the subclass calls notifyChanged to pass itself to the
 * one listener.
 */
package tiny.lib.ui.preference.meta;

import android.content.Context;

/**
 * A value chosen in a dialog of its own (not stored in shared preferences); its listener hears
 * of each new value.
 */
public abstract class MetaPreference {
	protected final Context context;
	/**
	 * One listener at most; setting another replaces it.
	 */
	private OnPreferenceChangedListener listener;

	protected MetaPreference(Context context) {
		this.context = context;
	}

	public void setOnPreferenceChangedListener(OnPreferenceChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the dialog that picks the value.
	 */
	public abstract void show();

	protected final void notifyChanged() {
		// With no listener set, a change goes unreported.
		if (listener != null)
			listener.onPreferenceChanged(this);
	}
}
