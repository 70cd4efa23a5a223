package tiny.lib.ui.widget;

/**
 * Runs link on each of the tooltip's links in list order, re-placing every tooltip view.
 */
final class TooltipLinkRunnable implements Runnable {
    final TooltipView tooltip;

    TooltipLinkRunnable(TooltipView wrapped) {
        tooltip = wrapped;
    }

    @Override
    public final void run() {
        for (TooltipLink link : tooltip.links)
            link.link();
    }
}
