/*
 * Places a string, fixed at construction, at a single point: origin, moves and the lift all go
 * through setOrigin, so the text follows the finger and stays where it is lifted.
 */
package fennevio.apps.screen.commands;

import android.graphics.Canvas;
import android.graphics.Paint;

import fennevio.apps.screen.drawing.Command;

/**
 * A text whose baseline starts where the finger is.
 */
public final class TextShape implements Command {
    private final String text;
    private Paint paint;
    private float x;
    private float y;

    public TextShape(String text) {
        this.text = text;
    }

    @Override
    public final void draw(final Canvas canvas) {
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public final void setOrigin(final float x, final float y) {
        // x is where the text starts and y is its baseline, as Canvas.drawText takes them.
        this.x = x;
        this.y = y;
    }

    @Override
    public final void setEndPoint(float x, float y) {
        setOrigin(x, y);
    }

    @Override
    public final void setBottomRight(float x, float y) {
        setOrigin(x, y);
    }

    @Override
    public final void setPaint(final Paint paint) {
        this.paint = new Paint(paint);
    }
}
