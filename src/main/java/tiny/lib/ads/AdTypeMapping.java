/*
 * Builds a table once, at class load, indexed by banner type minus one.
 */
package tiny.lib.ads;

// Maps each banner type to its case index in AdConfig.getProvidersByType.
final class AdTypeMapping {
    static final int[] typeIndexMap;

    AdTypeMapping() {
    }

    static {
        // The table has one slot per BannerType value, and unset slots stay 0. Each
        // NoSuchFieldError catch lets the table load even if that constant can't be resolved at
        // run time.
        typeIndexMap = new int[BannerType.values().length];
        try {
            AdTypeMapping.typeIndexMap[BannerType.PRIMARY - 1] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            AdTypeMapping.typeIndexMap[BannerType.SECONDARY - 1] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            AdTypeMapping.typeIndexMap[BannerType.TERTIARY - 1] = 3;
        } catch (NoSuchFieldError ignore) {
        }
    }
}
