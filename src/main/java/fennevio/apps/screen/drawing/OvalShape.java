/*
 * An oval drawing command. setOrigin pins the starting corner, setEndPoint and setBottomRight both
 * move the opposite corner, and draw renders the box between them.
 */
package fennevio.apps.screen.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class OvalShape implements Command {
    private Paint paint;
    private float l;
    private float t;
    private float r;
    private float b;

    @Override
    public final void draw(final Canvas canvas) {
        canvas.drawOval(new RectF(l, t, r, b), paint);
    }

    @Override
    public final void setOrigin(final float x, final float y) {
        // Starts a zero-size oval at (x, y).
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
        // Copying keeps later changes to the caller's Paint from altering this shape.
        this.paint = new Paint(paint);
    }
}
