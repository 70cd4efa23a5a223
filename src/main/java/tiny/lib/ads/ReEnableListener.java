/*
 * EventListener tied to one AdContainer, which subscribes it to the ads re-enable event. It stores
 * only the container.
 */
package tiny.lib.ads;

import tiny.lib.misc.nativelib.EventListener;

final class ReEnableListener implements EventListener {
    final AdContainer container;

    ReEnableListener(AdContainer container) {
        this.container = container;
    }

}
