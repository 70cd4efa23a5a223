/*
 * Reads the style that a theme attribute points to and copies its values onto views and
 * LinearLayout params made in code. Each lookup passes a fixed attribute list to
 * obtainStyledAttributes, reads the items by their position in that list, and recycles the
 * TypedArray in a finally block.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Reads the style that a theme attribute names and applies it to views built in code.
 */
public final class StyleHelper {
	/**
	 * Both lists must stay sorted by attribute id, as obtainStyledAttributes requires.
	 */
	private static final int[] VIEW_ATTRS = { android.R.attr.gravity, android.R.attr.orientation,
			android.R.attr.background, android.R.attr.padding, android.R.attr.paddingLeft,
			android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom,
			android.R.attr.minWidth, android.R.attr.minHeight };
	/**
	 * Read by index in obtainLayoutParams: 0 gravity, 1 width, 2 height, 3 margin, 4 to 7 left,
	 * top, right and bottom, 8 weight.
	 */
	private static final int[] LAYOUT_ATTRS = { android.R.attr.layout_gravity, android.R.attr.layout_width,
			android.R.attr.layout_height, android.R.attr.layout_margin, android.R.attr.layout_marginLeft,
			android.R.attr.layout_marginTop, android.R.attr.layout_marginRight,
			android.R.attr.layout_marginBottom, android.R.attr.layout_weight };

	/**
	 * Only static helpers; no instances.
	 */
	private StyleHelper() {
	}

	/**
	 * Applies background, padding, minimum size and, for a LinearLayout, gravity and orientation
	 * from the style that attr names in the context's theme. A missing style changes nothing.
	 */
	public static void applyStyle(Context context, int attr, View view) {
		// With no AttributeSet, values come only from the style that attr names in the theme.
		TypedArray a = context.obtainStyledAttributes(null, VIEW_ATTRS, attr, 0);
		try {
			if (view instanceof LinearLayout) {
				LinearLayout layout = (LinearLayout) view;
				// The hasValue checks keep the view's own gravity and orientation where the style
				// sets none.
				if (a.hasValue(0))
					layout.setGravity(a.getInt(0, 0));
				if (a.hasValue(1))
					layout.setOrientation(a.getInt(1, LinearLayout.HORIZONTAL));
			}
			Drawable background = a.getDrawable(2);
			// A null drawable keeps the current background.
			if (background != null)
				view.setBackgroundDrawable(background);
			// The padding attribute, when present, beats the per-side ones; -1 marks it unset,
			// since a real size is never negative.
			int padding = a.getDimensionPixelSize(3, -1);
			if (padding >= 0)
				view.setPadding(padding, padding, padding, padding);
			else
				view.setPadding(a.getDimensionPixelSize(4, view.getPaddingLeft()),
						a.getDimensionPixelSize(5, view.getPaddingTop()),
						a.getDimensionPixelSize(6, view.getPaddingRight()),
						a.getDimensionPixelSize(7, view.getPaddingBottom()));
			// Minimum sizes change only when the style sets them.
			if (a.hasValue(8))
				view.setMinimumWidth(a.getDimensionPixelSize(8, 0));
			if (a.hasValue(9))
				view.setMinimumHeight(a.getDimensionPixelSize(9, 0));
		} finally {
			// Recycled even when applying a value throws.
			a.recycle();
		}
	}

	/**
	 * The layout_* items of the style that attr names, as LinearLayout params (wrap_content where
	 * the style gives no size).
	 */
	public static LinearLayout.LayoutParams obtainLayoutParams(Context context, int attr) {
		// Like applyStyle, only the theme style supplies values here.
		TypedArray a = context.obtainStyledAttributes(null, LAYOUT_ATTRS, attr, 0);
		try {
			// getLayoutDimension accepts match_parent and wrap_content as well as sizes; weight
			// defaults to 0.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					a.getLayoutDimension(1, LinearLayout.LayoutParams.WRAP_CONTENT),
					a.getLayoutDimension(2, LinearLayout.LayoutParams.WRAP_CONTENT), a.getFloat(8, 0));
			// -1 when unset, the same value LinearLayout.LayoutParams uses for no gravity.
			lp.gravity = a.getInt(0, -1);
			// Unlike padding, sides left out of the style get margin 0, not an earlier value.
			int margin = a.getDimensionPixelSize(3, -1);
			if (margin >= 0)
				lp.setMargins(margin, margin, margin, margin);
			else
				lp.setMargins(a.getDimensionPixelSize(4, 0), a.getDimensionPixelSize(5, 0),
						a.getDimensionPixelSize(6, 0), a.getDimensionPixelSize(7, 0));
			return lp;
		} finally {
			a.recycle();
		}
	}
}
