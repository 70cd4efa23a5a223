/*
 * Fills, once when the class loads, a table that turns each DrawingMode number into a case label
 * from 1 to 7.
 */
package fennevio.apps.screen.ui;

// Maps drawing mode numbers to the cases used by DrawingBoard
final class DrawingModeSwitchMap
{
    
    /**
     * Indexed by mode number minus 1; slots never written stay 0.
     */
    static final int[] MAP = new int[DrawingMode.values().length];
    
    static
    {
        // Each write sits in its own try, so a NoSuchFieldError for one mode leaves just that slot
        // at 0.
        try {
            MAP[DrawingMode.PEN - 1] = 1;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[DrawingMode.RECTANGLE - 1] = 2;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[DrawingMode.NONE - 1] = 3;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[DrawingMode.LINE - 1] = 4;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[DrawingMode.TEXT - 1] = 5;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[DrawingMode.OVAL - 1] = 6;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[DrawingMode.ARROW - 1] = 7;
        }
        catch ( NoSuchFieldError e ) {
        }
    }
    
}
