/*
 * Builds a lookup table that turns the state number passed to PreviewPopup.onResult() into that
 * method's case labels 1 to 4; any slot left unset stays 0 and reaches its default branch.
 */
package fennevio.apps.screen.ui.preview;

import fennevio.apps.screen.utils.ScreenModeEnum;

final class ActionIndexMap
{
	/*
	 * Maps ScreenModeEnum states to the case labels used by PreviewPopup.onResult().
	 */
	static final int[] indexMap = new int[ScreenModeEnum.values().length];
	
	static
	{
	       // Each state is stored at its value minus one, and a constant missing at run time only
	       // leaves its slot at 0.
	       try {
	            indexMap[ScreenModeEnum.SCREENSHOT_STARTED - 1] = 1;
	       } catch (NoSuchFieldError e) { }
	       
	       try {
	            indexMap[ScreenModeEnum.SCREENSHOT_READY - 1] = 2;
	       } catch (NoSuchFieldError e) { }
	       
	       try {
	            indexMap[ScreenModeEnum.SCREENSHOT_FAILED - 1] = 3;
	       } catch (NoSuchFieldError e) { }
	       
	       try {
	            indexMap[ScreenModeEnum.SCREENSHOT_BUSY - 1] = 4;
	       } catch (NoSuchFieldError e) { }
	       
	}
}
