/*
 * Maps a tooltip position constant to a background drawable resource id.
 */
package tiny.lib.ui.widget;

public interface TooltipBackground {
	int resolveBackground(int arrowKind);
}
