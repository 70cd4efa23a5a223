/*
 * Implemented by the shape types; setPaint hands a shape the paint it draws with, and draw
 * repaints it onto whatever canvas the surface supplies.
 */
package fennevio.apps.screen.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One mark on the drawing surface, in view coordinates: a touch sets its origin, moves set its end
 * point and the lift its bottom right.
 */
public interface Command {

    void draw(Canvas canvas);

    void setOrigin(float x, float y);

    void setEndPoint(float x, float y);

    void setBottomRight(float x, float y);

    void setPaint(Paint paint);
}
