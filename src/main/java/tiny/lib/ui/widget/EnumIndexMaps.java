/*
 * Translates the 1-based TooltipAlign and TooltipPosition constants into small case numbers that
 * the switches in TooltipLink and TooltipBackgroundImpl branch on. Each slot is the constant minus
 * one, and a slot left unset holds 0, which those switches send to their default branch.
 */
package tiny.lib.ui.widget;

final class EnumIndexMaps {
	static final int alignMap[] = new int[TooltipAlign.values().length];
	static final int arrowMap[] = new int[TooltipPosition.values().length];
	
	static {
		// Each entry has its own try, so a NoSuchFieldError for one missing constant leaves only
		// that slot at 0 while the others still get filled.
		try {
			alignMap[TooltipAlign.LEFT - 1] = 1;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			alignMap[TooltipAlign.RIGHT - 1] = 2;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			alignMap[TooltipAlign.CENTER - 1] = 3;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			alignMap[TooltipAlign.TOP - 1] = 4;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			alignMap[TooltipAlign.BOTTOM - 1] = 5;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}
		
		try {
			arrowMap[TooltipPosition.BELOW_CENTER - 1] = 1;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			arrowMap[TooltipPosition.BELOW_LEFT - 1] = 2;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			arrowMap[TooltipPosition.BELOW_RIGHT - 1] = 3;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			arrowMap[TooltipPosition.ABOVE_CENTER - 1] = 4;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			arrowMap[TooltipPosition.ABOVE_LEFT - 1] = 5;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}
		
		try {
			arrowMap[TooltipPosition.ABOVE_RIGHT - 1] = 6;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}
		
		try {
			arrowMap[TooltipPosition.FLOATING - 1] = 7;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			arrowMap[TooltipPosition.INSIDE_TOP - 1] = 8;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}

		try {
			arrowMap[TooltipPosition.INSIDE_BOTTOM - 1] = 9;
		} catch (NoSuchFieldError e) {
			// Do nothing
		}		
		
	}	
}
