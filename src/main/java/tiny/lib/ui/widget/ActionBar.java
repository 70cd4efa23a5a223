/*
 * Lays out a horizontal bar with a title column that takes the spare width and a row of buttons on
 * the right. setMenu inflates a menu resource into an ActionMenu and builds one ActionButton per
 * item. Each button reports its click to this bar, which forwards the item to the listener set on
 * it.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import tiny.lib.misc.menu.ActionMenu;
import tiny.lib.misc.menu.ActionMenuItem;
import tiny.lib.misc.menu.OnActionClickListener;

/**
 * Screen title bar: title, subtitle (hidden while empty) and one ActionButton per item of its
 * menu; a button click goes to the OnActionClickListener.
 */
public class ActionBar extends LinearLayout implements OnActionClickListener {

	private final TextView title;
	private final TextView subTitle;
	private final LinearLayout buttons;
	private OnActionClickListener listener;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 8 dp converted to pixels: at density 2.0 that is 16 px, on the left edge only.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(pad, 0, 0, 0);

		LinearLayout titles = new LinearLayout(context);
		titles.setOrientation(VERTICAL);
		title = new TextView(context);
		// This setTextAppearance overload takes a context and is deprecated since API 23 but still
		// works.
		title.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		title.setSingleLine();
		subTitle = new TextView(context);
		subTitle.setSingleLine();
		subTitle.setVisibility(GONE);
		titles.addView(title);
		titles.addView(subTitle);
		// Zero width with weight 1 gives the titles all width the buttons leave, so long titles
		// shrink rather than the buttons.
		addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		buttons = new LinearLayout(context);
		addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setSubTitle(CharSequence text) {
		subTitle.setText(text);
		// GONE rather than INVISIBLE, so an empty subtitle takes no space and the title sits alone
		// at the vertical centre.
		subTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	/**
	 * Replaces the buttons with those of the menu resource.
	 */
	public void setMenu(int menuRes) {
		ActionMenu menu = new ActionMenu(getContext(), true);
		// Each call inflates into a fresh menu, so items of an earlier menu do not carry over.
		new MenuInflater(getContext()).inflate(menuRes, menu);
		// Old buttons are dropped before the new ones are added, so repeated calls do not pile up
		// buttons.
		buttons.removeAllViews();
		// 12 dp on every side, at density 2.0 24 px, enlarges each button's touch area.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		for (ActionMenuItem mi : menu) {
			// Titles are shown on bar buttons next to their icons.
			ActionButton b = new ActionButton(getContext(), mi, true, 0);
			b.setPadding(pad, pad, pad, pad);
			// Buttons report to the bar, so a listener set later still receives their clicks.
			b.setOnActionClickListener(this);
			buttons.addView(b);
		}
	}

	public void setOnActionClickListener(OnActionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(MenuItem item) {
		// Clicks made while no listener is set are dropped.
		if (listener != null)
			listener.onClick(item);
	}
}
