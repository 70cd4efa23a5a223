/*
 * The container that PopupMenuWindow puts its content in; it closes that owner on the back key
 * when dismissOnBack is set, and on certain touches outside its own area.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

final class PopupContainer extends LinearLayout {
	final PopupMenuWindow owner;

	public PopupContainer(PopupMenuWindow owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		if (owner.dismissOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK && owner.isShowing()) {
			owner.dismiss();
		}
		// The key still goes through normal dispatch after the dismiss.
		return super.dispatchKeyEvent(event);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if ((owner.dismissOnTouchOutside && event.getX() < this.getLeft()) || event.getY() < this.getTop()
				|| event.getY() > owner.getContentView().getHeight()
				|| event.getX() > owner.getContentView().getWidth()) {
			owner.dismiss();
		}
		return super.onTouchEvent(event);
	}
}
