package tiny.lib.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import tiny.lib.ui.R;

/**
 * {@link PopupWindow} that places its content into a styled container which
 * can dismiss the popup on back key and outside touches.
 */
public final class PopupMenuWindow extends PopupWindow {

	public PopupMenuWindow(Context context) {
		super(context);
	}

	boolean dismissOnBack = true;
	boolean dismissOnTouchOutside = true;
	private PopupContainer container;
	private int contentStyle;

	/**
	 * Wraps content view into popup window.
	 * 
	 * @param contentView
	 *            content view to wrap
	 * @return {@link PopupMenuWindow} object.
	 */
	public static PopupMenuWindow wrap(View contentView) {
		PopupMenuWindow pw = new PopupMenuWindow(contentView.getContext());
		// contentStyle has to be set before setContentView, which reads it; 0 selects
		// actionBarPopupMenuStyle.
		pw.contentStyle = 0;
		pw.setContentView(contentView);
		pw.setWidth(1073741824);
		pw.setHeight(1073741824);
		// With no background drawable, back and outside touches are handled by PopupContainer.
		pw.setBackgroundDrawable(null);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		// WRAP_CONTENT specs replace the absolute width and height set above when the window is
		// sized.
		pw.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return pw;
	}

	@Override
	public final void setContentView(View contentView) {
		// The container is created and styled only once; later calls just swap the content inside
		// it.
		if (container == null) {
			container = new PopupContainer(this, contentView.getContext());
			StyleHelper.applyStyle(contentView.getContext(),
					(contentStyle == 0 ? R.attr.actionBarPopupMenuStyle : contentStyle), container);
		} else
			container.removeAllViews();

		// The cast requires the style to yield LinearLayout.LayoutParams. The same object sizes
		// both the content and the container.
		LinearLayout.LayoutParams wrapParams = (LinearLayout.LayoutParams) StyleHelper.obtainLayoutParams(
				contentView.getContext(), (contentStyle == 0 ? R.attr.actionBarPopupMenuStyle : contentStyle));

		container.addView(contentView, wrapParams);
		container.setLayoutParams(wrapParams);

		super.setContentView(container);
	}
}
