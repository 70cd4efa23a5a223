/*
 * Adapter over a caller-owned list that hands view creation and filling to an ItemRenderer and
 * marks each view selected when its item is in the public selection set. The list is held by
 * reference, so the caller's changes show after notifyDataSetChanged.
 */
package tiny.lib.misc.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter over items drawn by an ItemRenderer; the views of the items in selection are
 * shown selected.
 */
public class SelectableListAdapter<T> extends BaseAdapter implements LayoutInflaterProvider {

	private final Context context;
	private final List<T> items;
	private final ItemRenderer renderer;
	/**
	 * Membership uses the items' equals and hashCode; changing the set redraws nothing until the
	 * adapter is notified.
	 */
	public final Set<Object> selection = new HashSet<Object>();

	/**
	 * @param mode
	 *            the caller's mode value, which this adapter does not use
	 */
	public SelectableListAdapter(Context context, List<T> items, int mode, ItemRenderer renderer) {
		this.context = context;
		this.items = items;
		this.renderer = renderer;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is bound again, so bindView must reset everything it sets.
		View view = convertView != null ? convertView : renderer.createView(this, parent);
		T item = getItem(position);
		renderer.bindView(item, position, view);
		// Set on every call so a recycled view does not keep the previous item's selected state.
		view.setSelected(selection.contains(item));
		return view;
	}

	@Override
	public LayoutInflater getInflater(ViewGroup parent) {
		return LayoutInflater.from(context);
	}
}
