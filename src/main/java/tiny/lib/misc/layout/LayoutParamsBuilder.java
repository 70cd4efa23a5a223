/*
 * Factory for LinearLayout.LayoutParams: each static method makes a builder with a width and a
 * height, weight adjusts it in place, and the caller reads params. forInput and forText take their
 * sizes as given, while newBuilder and forContainer both fill the parent.
 */
package tiny.lib.misc.layout;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Builds LinearLayout parameters; the result is in params.
 */
public final class LayoutParamsBuilder {

	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Size of a bar across its parent: full width, own height.
	 */
	public static final int DEFAULT_WIDTH = MATCH_PARENT;
	public static final int DEFAULT_HEIGHT = WRAP_CONTENT;

	/**
	 * Mutable: every weight call changes this same object, so one builder should not be shared
	 * between views.
	 */
	public final LinearLayout.LayoutParams params;

	private LayoutParamsBuilder(int width, int height) {
		params = new LinearLayout.LayoutParams(width, height);
	}

	public static LayoutParamsBuilder of(int width, int height) {
		return new LayoutParamsBuilder(width, height);
	}

	/**
	 * Fills the parent.
	 */
	public static LayoutParamsBuilder newBuilder() {
		return of(MATCH_PARENT, MATCH_PARENT);
	}

	/**
	 * Fills the parent.
	 */
	public static LayoutParamsBuilder forContainer() {
		return of(MATCH_PARENT, MATCH_PARENT);
	}

	public static LayoutParamsBuilder forInput(int width, int height) {
		return of(width, height);
	}

	public static LayoutParamsBuilder forText(int width, int height) {
		return of(width, height);
	}

	/**
	 * Full width, and the height that the other children leave.
	 */
	public static LayoutParamsBuilder forScroll() {
		// In a vertical LinearLayout, height 0 with weight 1 makes the parent measure the other
		// children first and give this one all that is left; a 800 px parent with 200 px of other
		// children gives it 600 px.
		return of(MATCH_PARENT, 0).weight(1.0f);
	}

	public LayoutParamsBuilder weight(float weight) {
		params.weight = weight;
		return this;
	}
}
