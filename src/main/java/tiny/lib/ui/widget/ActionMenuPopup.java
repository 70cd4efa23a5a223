/*
 * Shows the items of an ActionMenu as a vertical column of buttons in a dropdown PopupWindow under
 * an anchor view. Each show rebuilds the popup from the current menu and queues message 4096 on
 * the handler, which handleMessage turns into a dismiss five seconds later. A button click first
 * closes the popup and then passes the item on to the listener, if one is set.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import tiny.lib.misc.menu.ActionMenu;
import tiny.lib.misc.menu.ActionMenuItem;
import tiny.lib.misc.menu.OnActionClickListener;
import tiny.lib.misc.nativelib.ThreadPools;
import tiny.lib.ui.R;

public final class ActionMenuPopup implements Handler.Callback, OnActionClickListener {

	private Context context;
	private Handler handler;
	/**
	 * Null until a menu resource is inflated in the constructor or show runs; dismiss and
	 * isShowing check for that.
	 */
	PopupWindow popup;
	public ActionMenu menu;
	public OnActionClickListener listener;

	public ActionMenuPopup(Context context) {
		this(context, 0);
	}

	public ActionMenuPopup(Context context, int menuResource) {
		this.context = context;
		handler = ThreadPools.createMainHandler(this);
		menu = new ActionMenu(this.context, true);

		// Resource 0, as from the one-argument constructor, leaves the menu empty for the caller
		// to fill and builds no popup yet.
		if (menuResource > 0) {
			MenuInflater inf = new MenuInflater(this.context);
			inf.inflate(menuResource, menu);
			popup = buildMenuPopup();
		}
	}

	public final void dismiss() {
		if ((popup != null) && popup.isShowing())
			popup.dismiss();
	}

	/**
	 * Removing the pending message first restarts the 5 second countdown on every show. The popup
	 * is rebuilt each time, so menu changes show up; one still showing is closed first.
	 */
	public final void show(View anchor) {
		// auto-dismiss after 5 seconds
		handler.removeMessages(4096);
		handler.sendMessageDelayed(
				handler.obtainMessage(4096), 5000L);
		dismiss();
		popup = buildMenuPopup();
		popup.showAsDropDown(anchor);
	}

	public final boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	final PopupWindow buildMenuPopup() {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		for (ActionMenuItem mi : menu) {
			final ActionButton mb = new ActionButton(context, mi, true,
					R.attr.actionBarPopupMenuButtonStyle);
			mb.setOnActionClickListener(this);
			ll.addView(mb, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return PopupMenuWindow.wrap(ll);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4096: {
			try {
				dismiss();
			} catch (Exception e) {
				// ignore...
			}
			break;
		}
		}
		// Returning false lets the Handler pass the message on to its own handleMessage as well.
		return false;
	}

	@Override
	public final void onClick(MenuItem item) {
		dismiss();

		if (listener != null)
			listener.onClick(item);
	}

}
