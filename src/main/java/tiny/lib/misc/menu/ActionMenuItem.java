/*
 * Value object for one menu entry, made only by ActionMenu.add, which passes itself so resource
 * ids can be resolved through its context. Id, group and order are fixed at construction; title,
 * icon, visibility and enabled state can change and are returned by their getters. Every other
 * MenuItem setter returns this without storing anything, and the matching getters give false, 0 or
 * null.
 */
package tiny.lib.misc.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * One item of an ActionMenu: id, group, order, title, icon and the visible and enabled states. No
 * sub menu, action view, click listener, intent, shortcuts or checked state.
 */
public class ActionMenuItem implements MenuItem {

	/**
	 * The owning menu, used only for its context when title and icon resource ids are turned into
	 * values.
	 */
	private final ActionMenu menu;
	private final int groupId;
	private final int itemId;
	/**
	 * Fixed because ActionMenu places the item by it once, at insertion, and never sorts again.
	 */
	private final int order;
	private CharSequence title;
	private Drawable icon;
	/**
	 * Either icon or iconRes holds the icon; each setter clears the other, so the last one set
	 * wins.
	 */
	private int iconRes;
	private boolean visible = true;
	private boolean enabled = true;

	/**
	 * Package-private: items come only from ActionMenu.add, which also puts them in its list.
	 */
	ActionMenuItem(ActionMenu menu, int groupId, int itemId, int order, CharSequence title) {
		this.menu = menu;
		this.groupId = groupId;
		this.itemId = itemId;
		this.order = order;
		this.title = title;
	}

	@Override
	public int getItemId() {
		return itemId;
	}

	@Override
	public int getGroupId() {
		return groupId;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public MenuItem setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	@Override
	public MenuItem setTitle(int title) {
		// Resolved at once into the stored title; the resource id is not kept.
		return setTitle(menu.context.getString(title));
	}

	@Override
	public CharSequence getTitle() {
		return title;
	}

	@Override
	public MenuItem setTitleCondensed(CharSequence title) {
		// The condensed title is not stored, so getTitleCondensed stays null.
		return this;
	}

	@Override
	public CharSequence getTitleCondensed() {
		return null;
	}

	@Override
	public MenuItem setIcon(Drawable icon) {
		this.icon = icon;
		// Clearing iconRes keeps getIcon from swapping this drawable for a resource.
		iconRes = 0;
		return this;
	}

	/**
	 * 0 means no icon; the drawable is loaded when first asked for.
	 */
	@Override
	public MenuItem setIcon(int iconRes) {
		// Dropping the drawable lets getIcon load the new resource: after setIcon(d) then
		// setIcon(r), the next getIcon loads r and caches it.
		icon = null;
		this.iconRes = iconRes;
		return this;
	}

	@Override
	public Drawable getIcon() {
		if (icon == null && iconRes != 0)
			icon = menu.context.getResources().getDrawable(iconRes);
		return icon;
	}

	@Override
	public MenuItem setIntent(Intent intent) {
		return this;
	}

	@Override
	public Intent getIntent() {
		return null;
	}

	@Override
	public MenuItem setShortcut(char numericChar, char alphaChar) {
		return this;
	}

	@Override
	public MenuItem setNumericShortcut(char numericChar) {
		return this;
	}

	@Override
	public char getNumericShortcut() {
		return 0;
	}

	@Override
	public MenuItem setAlphabeticShortcut(char alphaChar) {
		return this;
	}

	@Override
	public char getAlphabeticShortcut() {
		return 0;
	}

	@Override
	public MenuItem setCheckable(boolean checkable) {
		return this;
	}

	@Override
	public boolean isCheckable() {
		return false;
	}

	@Override
	public MenuItem setChecked(boolean checked) {
		return this;
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public MenuItem setVisible(boolean visible) {
		// Only stored; the item stays in the menu's list either way, and whoever draws the menu
		// must check it.
		this.visible = visible;
		return this;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public MenuItem setEnabled(boolean enabled) {
		// Only stored; whoever draws the menu must check it before acting on a click.
		this.enabled = enabled;
		return this;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean hasSubMenu() {
		return false;
	}

	@Override
	public SubMenu getSubMenu() {
		return null;
	}

	@Override
	public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		// The listener is not kept, so clicks must be handled by the menu's owner.
		return this;
	}

	@Override
	public ContextMenu.ContextMenuInfo getMenuInfo() {
		return null;
	}

	/**
	 * Accepted and dropped, as are the show-as-action flags below.
	 */
	@Override
	public void setShowAsAction(int actionEnum) {
	}

	@Override
	public MenuItem setShowAsActionFlags(int actionEnum) {
		return this;
	}

	@Override
	public MenuItem setActionView(View view) {
		// No action view is kept, so getActionView stays null.
		return this;
	}

	@Override
	public MenuItem setActionView(int resId) {
		return this;
	}

	@Override
	public View getActionView() {
		return null;
	}

	@Override
	public MenuItem setActionProvider(ActionProvider actionProvider) {
		return this;
	}

	@Override
	public ActionProvider getActionProvider() {
		return null;
	}

	@Override
	public boolean expandActionView() {
		return false;
	}

	@Override
	public boolean collapseActionView() {
		return false;
	}

	@Override
	public boolean isActionViewExpanded() {
		return false;
	}

	@Override
	public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
		return this;
	}
}
