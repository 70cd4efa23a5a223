package tiny.lib.ui.widget;

import tiny.lib.ui.DrawableIds;

final class TooltipBackgroundImpl implements TooltipBackground {
	private TooltipBackgroundImpl() {
	}

	/**
	 * The byte argument only selects this constructor.
	 */
	TooltipBackgroundImpl(byte unused) {
		this();
	}

	@Override
	public final int resolveBackground(int arrowKind) {
		// The BELOW_* positions get up-pointing backgrounds and the ABOVE_* positions get
		// down-pointing ones. Floating, inside and unmapped positions all get the floating
		// background.
		switch (EnumIndexMaps.arrowMap[arrowKind-1]) {
		case 1: {
			return DrawableIds.bg_tip_up_center;
		}
		case 2: {
			return DrawableIds.bg_tip_up_left;
		}
		case 3: {
			return DrawableIds.bg_tip_up_right;
		}
		case 4: {
			return DrawableIds.bg_tip_down_center;
		}
		case 5: {
			return DrawableIds.bg_tip_down_left;
		}
		case 6: {
			return DrawableIds.bg_tip_down_right;
		}
		default:
			break;
		}
		return DrawableIds.bg_tip_floating;
	}
}
