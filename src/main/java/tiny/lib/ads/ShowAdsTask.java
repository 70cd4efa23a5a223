/*
 * Runnable that shows the container's next provider without forcing, so a provider already running
 * is only resumed.
 */
package tiny.lib.ads;

final class ShowAdsTask implements Runnable {
    final AdContainer container;

    ShowAdsTask(AdContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        this.container.showProvider(this.container.getNextAdProvider(), false);
    }

}
