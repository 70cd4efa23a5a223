package fennevio.apps.screen.utils;

/** Simple contract for int to int transformation */
public interface IntTransform {

    /** Abstract transformation method
     *
     * @param val Current value
     * @return Transformation result
     */
    public int transform(int val);

}
