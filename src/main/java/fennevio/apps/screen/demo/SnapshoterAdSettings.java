/*
 * Package-private AdSettings implementation whose only state is the demo screen given to its
 * constructor.
 */
package fennevio.apps.screen.demo;

import tiny.lib.ads.AdSettings;

/**
 * These ad settings keep a reference to the owning demo screen.
 */
final class SnapshoterAdSettings implements AdSettings {
    SnapshoterAdSettings(final SnapshoterDemo screen) {
        this.owner = screen;
    }

    final SnapshoterDemo owner;
}
