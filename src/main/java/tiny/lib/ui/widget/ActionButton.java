/*
 * Shows one menu item as a text view with an optional left icon, copying the title, enabled state
 * and visibility once at construction. A click passes the item to the OnActionClickListener set on
 * it; changes made to the item later are not reflected.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import tiny.lib.misc.menu.ActionMenuItem;
import tiny.lib.misc.menu.OnActionClickListener;

/**
 * Button of one menu item: its icon, and its title when showTitle is set or it has no icon. A
 * click reports the item.
 */
public class ActionButton extends TextView implements View.OnClickListener {

	private final ActionMenuItem item;
	private OnActionClickListener listener;

	public ActionButton(Context context, ActionMenuItem item, boolean showTitle, int defStyleAttr) {
		super(context, null, defStyleAttr);
		this.item = item;
		Drawable icon = item.getIcon();
		// A null icon leaves the left slot empty.
		setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		// An item without an icon still shows its title, so the button never appears blank.
		if (showTitle || icon == null)
			setText(item.getTitle());
		// The title is always the content description, even when it is not shown as text.
		setContentDescription(item.getTitle());
		setGravity(Gravity.CENTER_VERTICAL);
		setEnabled(item.isEnabled());
		// A hidden item becomes GONE and takes no room in the row.
		setVisibility(item.isVisible() ? VISIBLE : GONE);
		setOnClickListener(this);
	}

	public void setOnActionClickListener(OnActionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(item);
	}
}
