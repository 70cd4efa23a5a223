/*
 * Int constants 1 to 10 for where a tooltip sits against its anchor, with values() listing all ten
 * in declaration order.
 */
package tiny.lib.ui.widget;

/**
 * Where a tooltip sits against its anchor (constants from 1, as EnumIndexMaps expects).
 * Right_Up has no case of its own, so it is placed and drawn as a floating tooltip.
 */
public final class TooltipPosition {
	public static final int BELOW_CENTER = 1;
	public static final int BELOW_LEFT = 2;
	public static final int BELOW_RIGHT = 3;
	public static final int ABOVE_CENTER = 4;
	public static final int ABOVE_LEFT = 5;
	public static final int ABOVE_RIGHT = 6;
	public static final int FLOATING = 7;
	public static final int INSIDE_TOP = 8;
	public static final int INSIDE_BOTTOM = 9;
	public static final int Right_Up = 10;

	private TooltipPosition() {
	}

	/**
	 * Each call builds a new array, so a caller may change it freely; index i holds the value i +
	 * 1, from BELOW_CENTER at 0 to Right_Up at 9.
	 */
	public static int[] values() {
		return new int[] { BELOW_CENTER, BELOW_LEFT, BELOW_RIGHT, ABOVE_CENTER, ABOVE_LEFT, ABOVE_RIGHT,
				FLOATING, INSIDE_TOP, INSIDE_BOTTOM, Right_Up };
	}
}
