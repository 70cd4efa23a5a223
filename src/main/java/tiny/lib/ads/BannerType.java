/*
 * Not instantiable; values returns a fresh ascending array, so index i holds slot i + 1.
 */
package tiny.lib.ads;

/**
 * Banner slots (constants from 1, as AdTypeMapping expects); PRIMARY is the main banner.
 */
public final class BannerType {
    public static final int PRIMARY = 1;
    public static final int SECONDARY = 2;
    public static final int TERTIARY = 3;

    private BannerType() {
    }

    public static int[] values() {
        return new int[]{PRIMARY, SECONDARY, TERTIARY};
    }
}
