/*
 * Holds the AdInjector returned by AdInjector.getInstance, created when this class first loads.
 */
package tiny.lib.ads;

final class InjectorHolder {
    static AdInjector instance;

    private InjectorHolder() {
    }

    static {
        InjectorHolder.instance = AdInjector.create();
    }
}
