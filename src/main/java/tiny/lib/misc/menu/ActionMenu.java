/*
 * Ordered list of ActionMenuItem implementing just enough of Menu for MenuInflater and for callers
 * that iterate it. Every add overload ends in the four-argument add, which inserts by order while
 * keeping insertion order among equal orders. findItem is a linear scan; removals and sub menus
 * throw UnsupportedOperationException, and group, shortcut and close calls do nothing.
 */
package tiny.lib.misc.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Menu of an action bar or popup, filled by MenuInflater; sub menus, intent options and removing
 * items are not supported, and group settings are ignored.
 */
public class ActionMenu implements Menu, Iterable<ActionMenuItem> {

	/**
	 * Package-visible so ActionMenuItem can resolve its title and icon resource ids.
	 */
	final Context context;
	private final ArrayList<ActionMenuItem> items = new ArrayList<ActionMenuItem>();

	/**
	 * @param ordered
	 *            true, as every caller passes: items are kept sorted by their order (stable).
	 */
	public ActionMenu(Context context, boolean ordered) {
		this.context = context;
	}

	@Override
	public Iterator<ActionMenuItem> iterator() {
		// Iterates the live list, so adding items during the iteration fails fast.
		return items.iterator();
	}

	@Override
	public MenuItem add(CharSequence title) {
		// Uses group 0, id 0 and order 0; several such items share id 0, and findItem(0) returns
		// the first of them.
		return add(0, 0, 0, title);
	}

	@Override
	public MenuItem add(int titleRes) {
		return add(0, 0, 0, context.getString(titleRes));
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		return add(groupId, itemId, order, context.getString(titleRes));
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		ActionMenuItem item = new ActionMenuItem(this, groupId, itemId, order, title);
		// Scans from the end past items with a larger order and stops at the first equal or
		// smaller one; orders [0, 5, 5, 10] and a new 5 give index 3, after both existing 5s, so
		// the sort stays stable.
		int i = items.size();
		while (i > 0 && items.get(i - 1).getOrder() > order)
			i--;
		items.add(i, item);
		return item;
	}

	@Override
	public SubMenu addSubMenu(CharSequence title) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu addSubMenu(int titleRes) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
			Intent intent, int flags, MenuItem[] outSpecificItems) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeItem(int id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeGroup(int groupId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
	}

	@Override
	public void setGroupVisible(int group, boolean visible) {
	}

	@Override
	public void setGroupEnabled(int group, boolean enabled) {
	}

	@Override
	public boolean hasVisibleItems() {
		return false;
	}

	@Override
	public ActionMenuItem findItem(int id) {
		// The first match in list order wins when ids repeat; null when none matches.
		for (ActionMenuItem item : items)
			if (item.getItemId() == id)
				return item;
		return null;
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public ActionMenuItem getItem(int index) {
		// index is the sorted position, not the order value; out of range it throws
		// IndexOutOfBoundsException.
		return items.get(index);
	}

	@Override
	public void close() {
	}

	@Override
	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		return false;
	}

	@Override
	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean performIdentifierAction(int id, int flags) {
		return false;
	}

	@Override
	public void setQwertyMode(boolean isQwerty) {
	}
}
