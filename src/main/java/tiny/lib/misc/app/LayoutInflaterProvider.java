/*
 * Gives ItemRenderer.createView its inflater; SelectableListAdapter answers with one from its own
 * context and ignores parent.
 */
package tiny.lib.misc.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Gives the inflater for views made for a parent.
 */
public interface LayoutInflaterProvider {
	LayoutInflater getInflater(ViewGroup parent);
}
