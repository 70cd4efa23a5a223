/*
 * Int constants 1 to 5 for lining a tooltip up against its anchor, and values() builds a new array
 * holding all five in declaration order.
 */
package tiny.lib.ui.widget;

/**
 * Where a tooltip lines up against its anchor (constants from 1, as EnumIndexMaps expects).
 */
public final class TooltipAlign {
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int CENTER = 3;
	public static final int TOP = 4;
	public static final int BOTTOM = 5;

	private TooltipAlign() {
	}

	public static int[] values() {
		return new int[] { LEFT, RIGHT, CENTER, TOP, BOTTOM };
	}
}
