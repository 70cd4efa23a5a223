/*
 * Callback that gets the meta preference whose value changed; the listener reads the new value
 * from it.
 */
package tiny.lib.ui.preference.meta;

/**
 * Told when a meta preference takes a new value.
 */
public interface OnPreferenceChangedListener {
	void onPreferenceChanged(MetaPreference meta);
}
