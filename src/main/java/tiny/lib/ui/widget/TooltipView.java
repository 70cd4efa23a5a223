/*
 * Frame layout that hosts tooltip views and keeps the links that pair each one with its place. A
 * change of the frame's own bounds posts a TooltipLinkRunnable for this frame, while a click on a
 * tooltip view or a what-1 message on the main-looper handler ends in hide. hide drops the link
 * from links and removes its view, so the list and the children stay in step.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame that holds tooltips over the views below it. A click on a tooltip hides it, and so does
 * message 1 (with the link as obj) on handler, which callers send after autoHideTime.
 */
public class TooltipView extends FrameLayout implements View.OnClickListener, Handler.Callback {
	/**
	 * One shared static instance, used by every frame whose backgroundProvider is null.
	 */
	public static final TooltipBackground DEFAULT_BACKGROUNDS = new TooltipBackgroundImpl();

	public final List<TooltipLink> links = new ArrayList<TooltipLink>();
	/**
	 * Bound to the main looper, so a delayed hide message runs on the UI thread and may touch
	 * views.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper(), this);
	public long autoHideTime;
	/**
	 * Null means DEFAULT_BACKGROUNDS.
	 */
	public TooltipBackground backgroundProvider;

	public TooltipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 0 keeps tooltips until they are clicked.
	 */
	public void setAutoHideTime(long autoHideTime) {
		this.autoHideTime = autoHideTime;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only a change of the frame itself re-places the links; their own moves do not loop back.
		if (changed)
			post(new TooltipLinkRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// The loop walks a copy because hide removes from links, and removing from the list being
		// iterated would throw ConcurrentModificationException.
		for (TooltipLink link : new ArrayList<TooltipLink>(links))
			if (link.tooltipView == v)
				hide(link);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any other what returns false, so the message is not claimed and falls through to the
		// handler's own dispatch.
		if (msg.what == 1) {
			hide((TooltipLink) msg.obj);
			return true;
		}
		return false;
	}

	/**
	 * The link goes out of the list before its view leaves the frame, so a later layout pass never
	 * sees a link whose view is gone.
	 */
	private void hide(TooltipLink link) {
		links.remove(link);
		removeView(link.tooltipView);
	}
}
