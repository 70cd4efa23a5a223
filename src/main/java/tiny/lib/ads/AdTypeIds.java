/*
 * Integer ids for two ad types, also kept in a private array. The protected constructor stops
 * instances outside subclasses and the package.
 */
package tiny.lib.ads;

/**
 * Ad type ids.
 */
public final class AdTypeIds {
    public static final int FIRST_TYPE = 1;

    public static final int SECOND_TYPE = 2;

    /**
     * All type ids.
     */
    private static final int[] TYPE_VALUES = new int[]{
        FIRST_TYPE,
        SECOND_TYPE
    };

    protected AdTypeIds() {
    }
}
