/*
 * Attaches itself as the view's tag so fromView can recover it from a recycled view; the view's
 * tag must hold nothing else.
 */
package tiny.lib.misc.app;

import android.view.View;

/**
 * Holds an item view's children; the holder is the view's tag.
 */
public class ViewHolderBase {

	public final View view;

	public ViewHolderBase(View view) {
		this.view = view;
		view.setTag(this);
	}

	public View findView(int id) {
		return view.findViewById(id);
	}

	public static ViewHolderBase fromView(View view) {
		// Throws ClassCastException if the tag is another kind of object, and returns null for an
		// untagged view.
		return (ViewHolderBase) view.getTag();
	}
}
