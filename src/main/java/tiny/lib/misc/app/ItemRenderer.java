package tiny.lib.misc.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the views of a list's items.
 */
public interface ItemRenderer {
	/**
	 * createView makes a new item view with the provider's inflater; bindView fills a new or
	 * recycled view for the item at position.
	 */
	View createView(LayoutInflaterProvider inflaterProvider, ViewGroup parent);

	void bindView(Object item, int position, View view);
}
