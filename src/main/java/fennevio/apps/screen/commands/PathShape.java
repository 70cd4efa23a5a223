/*
 * Records one finger stroke as a Path: the touch starts a new contour with moveTo, and every later
 * point, moves and the lift alike, adds a straight segment.
 */
package fennevio.apps.screen.commands;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import fennevio.apps.screen.drawing.Command;

/**
 * A free line that follows the finger.
 */
public final class PathShape implements Command {
    private final Path path = new Path();
    private Paint paint;

    @Override
    public final void draw(final Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public final void setOrigin(final float x, final float y) {
        path.moveTo(x, y);
    }

    @Override
    public final void setEndPoint(float x, float y) {
        path.lineTo(x, y);
    }

    @Override
    public final void setBottomRight(float x, float y) {
        path.lineTo(x, y);
    }

    @Override
    public final void setPaint(final Paint paint) {
        // Copied so later changes to the caller's paint leave this stroke as it was drawn.
        this.paint = new Paint(paint);
    }
}
