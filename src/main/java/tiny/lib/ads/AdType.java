/*
 * Two ad kinds, each with a lowercase name in typeName.
 */
package tiny.lib.ads;

public enum AdType {

    Banner("banner"),
    Interstitial("interstitial");

    public final String typeName;

    AdType(String type) {
        this.typeName = type;
    }
}
