/*
 * Picks an up-arrow background for the three below positions and a down-arrow one for the three
 * above positions; every other position, and an unmapped one, gets bg_tip_floating.
 */
package tiny.lib.ui.widget;

import tiny.lib.ui.R;

final class TooltipBackgroundImpl implements TooltipBackground {
	TooltipBackgroundImpl() {
	}

	@Override
	public final int resolveBackground(int arrowKind) {
		switch (EnumIndexMaps.arrowMap[arrowKind-1]) {
		case 1: {
			return R.drawable.bg_tip_up_center;
		}
		case 2: {
			return R.drawable.bg_tip_up_left;
		}
		case 3: {
			return R.drawable.bg_tip_up_right;
		}
		case 4: {
			return R.drawable.bg_tip_down_center;
		}
		case 5: {
			return R.drawable.bg_tip_down_left;
		}
		case 6: {
			return R.drawable.bg_tip_down_right;
		}
		default:
			break;
		}
		return R.drawable.bg_tip_floating;
	}
}
