/*
 * Callback receiving the clicked item as a MenuItem, such as an ActionMenuItem, so a handler can
 * switch on getItemId.
 */
package tiny.lib.misc.menu;

import android.view.MenuItem;

/**
 * A click on an action bar or popup menu item.
 */
public interface OnActionClickListener {
	void onClick(MenuItem item);
}
