/*
 * Places a view in a floating window of its own through the WindowManager. The public fields are
 * only a staging copy: updateLayout copies them into the single LayoutParams object that is passed
 * to addView and updateViewLayout. show and dismiss track whether the window is added, so update
 * knows whether the screen must be refreshed and repeated calls are harmless.
 */
package tiny.lib.misc.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A floating window over every app, added straight to the WindowManager. Set the public fields,
 * then updateLayout (or update while shown) to apply them. It never takes focus or touches
 * outside itself.
 */
public class OverlayWindow {

	/**
	 * Takes effect only after updateLayout or update, like every public layout field here.
	 */
	public int gravity = Gravity.CENTER;
	/**
	 * The two flags that updateLayout always adds cannot be removed through this field.
	 */
	public int flags;
	public int width = WindowManager.LayoutParams.WRAP_CONTENT;
	public int height = WindowManager.LayoutParams.WRAP_CONTENT;
	public int x;
	public int y;
	public float horizontalMargin;
	public float verticalMargin;
	public final LayoutInflater inflater;
	/**
	 * Holds the content view; this is the view added to the WindowManager.
	 */
	public final FrameLayout container;
	private final WindowManager windowManager;
	/**
	 * The single params object handed to the WindowManager; the fields reach it only through
	 * updateLayout.
	 */
	private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	/**
	 * Guards addView and removeView, which the WindowManager does not accept twice or for a view
	 * it does not hold.
	 */
	private boolean shown;

	public OverlayWindow(Context context) {
		inflater = LayoutInflater.from(context);
		container = new FrameLayout(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Android O and later refuse TYPE_SYSTEM_ALERT for apps and require
		// TYPE_APPLICATION_OVERLAY.
		layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// A translucent pixel format lets content with alpha blend with what is below.
		layoutParams.format = PixelFormat.TRANSLUCENT;
		// Fills the params from the defaults, so show works without an earlier update.
		updateLayout();
	}

	public void setContentView(View view) {
		container.removeAllViews();
		// The container stays the attached view, so content can change while the window is shown.
		container.addView(view);
	}

	/**
	 * Copies the fields into the layout parameters.
	 */
	public void updateLayout() {
		layoutParams.gravity = gravity;
		// The flags are ORed in on every call, so the window never takes focus and touches outside
		// it reach the windows below.
		layoutParams.flags = flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.x = x;
		layoutParams.y = y;
		layoutParams.horizontalMargin = horizontalMargin;
		layoutParams.verticalMargin = verticalMargin;
	}

	/**
	 * Applies the fields, to the window on screen too.
	 */
	public void update() {
		updateLayout();
		// updateViewLayout needs a view that has been added; before show, the new params wait for
		// addView.
		if (shown)
			windowManager.updateViewLayout(container, layoutParams);
	}

	public Display getDisplay() {
		return windowManager.getDefaultDisplay();
	}

	public WindowManager.LayoutParams getLayoutParams() {
		// The live object is returned; changes made to it directly are overwritten by the next
		// updateLayout.
		return layoutParams;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		container.setOnClickListener(listener);
	}

	/**
	 * Adds the window; does nothing while it is shown.
	 */
	public void show() {
		if (!shown) {
			// Uses the params as last copied, so fields set after the last updateLayout are not
			// applied.
			windowManager.addView(container, layoutParams);
			shown = true;
		}
	}

	public void dismiss() {
		if (shown) {
			windowManager.removeView(container);
			shown = false;
		}
	}
}
