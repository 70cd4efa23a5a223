/*
 * Plain int constants; values returns a fresh array in ascending order, so index i holds mode i +
 * 1, e.g. index 4 is TEXT.
 */
package fennevio.apps.screen.ui;

/**
 * The drawing board's tools, numbered from 1; DrawingModeSwitchMap turns them into shapes.
 */
final class DrawingMode
{
    static final int PEN       = 1;
    static final int RECTANGLE = 2;
    static final int NONE      = 3;
    static final int LINE      = 4;
    static final int TEXT      = 5;
    static final int OVAL      = 6;
    static final int ARROW     = 7;

    static int[] values()
    {
        return new int[] { PEN, RECTANGLE, NONE, LINE, TEXT, OVAL, ARROW };
    }
}
