/*
 * Keeps a rectangle as four edges: the touch fixes left and top, and each move or the lift only
 * moves right and bottom, e.g. origin (10,20) then (50,80) draws 10,20 to 50,80.
 */
package fennevio.apps.screen.commands;

import android.graphics.Canvas;
import android.graphics.Paint;

import fennevio.apps.screen.drawing.Command;

/**
 * A rectangle from the touch point to the finger.
 */
public final class RectShape implements Command {
    private Paint paint;
    private float l;
    private float t;
    private float r;
    private float b;

    @Override
    public final void draw(final Canvas canvas) {
        canvas.drawRect(l, t, r, b, paint);
    }

    @Override
    public final void setOrigin(final float x, final float y) {
        // Collapses all four edges onto the touch point until a move arrives.
        r = l = x;
        b = t = y;
    }

    @Override
    public final void setEndPoint(float x, float y) {
        r = x;
        b = y;
    }

    @Override
    public final void setBottomRight(float x, float y) {
        r = x;
        b = y;
    }

    @Override
    public final void setPaint(final Paint paint) {
        this.paint = new Paint(paint);
    }
}
