/*
 * Places one tooltip view inside the tooltip frame next to an anchor view by setting the top-left
 * margins of its FrameLayout params. link adds the view on its first call only, measures it at its
 * natural size, and picks a formula by position through arrowMap and by gravity through alignMap.
 * TooltipLinkRunnable calls link for each link of a frame.
 */
package tiny.lib.ui.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import tiny.lib.log.Logger;

public final class TooltipLink {
    View anchorView;
    /**
     * An align constant looked up in alignMap, not an android Gravity value.
     */
    int gravity;
    /**
     * Set on the first link call so the view is added to the frame only once.
     */
    boolean linked;
    int position;
    TooltipView host;
    final TooltipView tooltip;
    private int customWidth = -1;
    private int customHeight = -1;

    public TooltipLink(TooltipView tooltip, TooltipView host, View anchorView, View tooltipView, int position,
            int gravity) {
        this.tooltip = tooltip;
        Logger.debug("TooltipLink", "TooltipLink()");
        this.tooltipView = tooltipView;
        this.anchorView = anchorView;
        this.position = position;
        this.host = host;
        this.gravity = gravity;
    }

    View tooltipView;

    public final void link() {
        Logger.debug("TooltipLink", "link()");
        // Screen positions; subtracting framePos from anchorPos turns anchor coordinates into frame
        // coordinates.
        int[] anchorPos = new int[2];
        int[] framePos = new int[2];
        anchorView.getLocationOnScreen(anchorPos);
        tooltip.getLocationOnScreen(framePos);

        // Params already on the view must be FrameLayout params for this cast; without any,
        // wrap-content ones are made.
        FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams) tooltipView.getLayoutParams();
        if (null == tlp)
            tlp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

        tooltipView.setLayoutParams(tlp);

        if (!linked) {
            linked = true;
            tooltip.addView(tooltipView, tlp);
        }

        // Unspecified specs give the view's natural size, which the centring formulas below need
        // before layout.
        tooltipView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        tlp.gravity = Gravity.TOP | Gravity.LEFT;
        int anchorW = (customWidth != -1 ? customWidth : anchorView.getWidth()), anchorH = (customHeight != -1 ? customHeight
                : anchorView.getHeight());
        // horMargin is where along the anchor the arrow points: 20 for LEFT, the width minus 20
        // for RIGHT, else the middle; a 200 px anchor gives 20, 180 or 100.
        int distance = 20, horMargin;
        switch (EnumIndexMaps.alignMap[gravity-1]) {
        case 1: {
            horMargin = distance;
            break;
        }
        case 2: {
            horMargin = anchorW - distance;
            break;
        }
        default:
            horMargin = anchorW / 2;
        }

        switch (EnumIndexMaps.arrowMap[position-1]) {
        // Below centre: centred on horMargin and starting at the anchor's bottom; anchor at x 100,
        // frame at 0, horMargin 100 and a tooltip 80 wide give left 160.
        case 1: {
            tlp.leftMargin = anchorPos[0] + horMargin - tooltipView.getMeasuredWidth() / 2
                    - framePos[0];
            tlp.topMargin = anchorPos[1] + anchorH - framePos[1];
            break;
        }
        // Below left: the left edge sits 20 left of horMargin, so with LEFT gravity it lines up
        // with the anchor's left edge.
        case 2: {
            tlp.leftMargin = anchorPos[0] - framePos[0] - distance
                    + horMargin;
            tlp.topMargin = anchorPos[1] + anchorH - framePos[1];
            break;
        }
        // Below right: the right edge sits 20 right of horMargin.
        case 3: {
            tlp.leftMargin = anchorPos[0] - framePos[0] + distance - tooltipView.getMeasuredWidth()
                    + horMargin;
            tlp.topMargin = anchorPos[1] + anchorH - framePos[1];
            break;
        }
        case 4: {
            tlp.leftMargin = anchorPos[0] + horMargin - tooltipView.getMeasuredWidth() / 2
                    - framePos[0];
            tlp.topMargin = anchorPos[1] - framePos[1] - tooltipView.getMeasuredHeight();
            break;
        }
        case 6: {
            tlp.leftMargin = anchorPos[0] - framePos[0] + distance - tooltipView.getMeasuredWidth()
                    + horMargin;
            tlp.topMargin = anchorPos[1] - framePos[1] - tooltipView.getMeasuredHeight();
            break;
        }
        case 5: {
            tlp.leftMargin = Math.max(0, anchorPos[0] - framePos[0] - distance
                    + horMargin);
            tlp.topMargin = anchorPos[1] - framePos[1] - tooltipView.getMeasuredHeight();
            break;
        }
        // Inside top: centred on the anchor's width, ignoring horMargin, 20 below its top, then
        // moved up by half the tooltip height less 50 for TOP or down by half for BOTTOM.
        case 8: {
            int verMargin = 0;
            switch (EnumIndexMaps.alignMap[gravity-1]) {
            case 4:
                verMargin = -tooltipView.getMeasuredHeight() / 2 + 50;
                break;
            case 5:
                verMargin = tooltipView.getMeasuredHeight() / 2;
                break;
            default:
                break;
            }

            tlp.leftMargin = (anchorPos[0] - framePos[0]) + anchorW / 2
                    - tooltipView.getMeasuredWidth() / 2;
            tlp.topMargin = anchorPos[1] - framePos[1] + 20 + verMargin;
            break;
        }
        // Inside bottom: the tooltip's bottom meets the anchor's real bottom, using getHeight
        // rather than any custom height, then shifts by -70 for TOP, 70 for BOTTOM or -20
        // otherwise.
        case 9: {
            int verMargin = 0;
            switch (EnumIndexMaps.alignMap[gravity-1]) {
            case 4:
                verMargin = -70;
                break;
            case 5:
                verMargin = 70;
                break;
            default:
                verMargin = -20;
                break;
            }

            tlp.leftMargin = (anchorPos[0] - framePos[0]) + anchorW / 2
                    - tooltipView.getMeasuredWidth() / 2;
            tlp.topMargin = anchorPos[1] - framePos[1] + verMargin + anchorView.getHeight()
                    - tooltipView.getMeasuredHeight();
            break;
        }
        // Floating, or any position that maps to 0: centred on the anchor on both axes, shifted by
        // half the tooltip height up for TOP or down for BOTTOM.
        default: {
            int verMargin = 0;
            switch (EnumIndexMaps.alignMap[gravity-1]) {
            case 4:
                verMargin = -tooltipView.getMeasuredHeight() / 2;
                break;
            case 5:
                verMargin = tooltipView.getMeasuredHeight() / 2;
                break;
            default:
                break;
            }

            tlp.leftMargin = anchorPos[0] - framePos[0] + anchorW / 2
                    - tooltipView.getMeasuredWidth() / 2;
            tlp.topMargin = anchorPos[1] - framePos[1] + anchorH / 2
                    - tooltipView.getMeasuredHeight() / 2 + verMargin;
            break;
        }
        }

        tlp.leftMargin = Math.max(0, tlp.leftMargin);
        tlp.topMargin = Math.max(0, tlp.topMargin);

        tlp.leftMargin = Math.min(tooltip.getWidth() - tooltipView.getMeasuredWidth(),
                tlp.leftMargin);
    }
}
