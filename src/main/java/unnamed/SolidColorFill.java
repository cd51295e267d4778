/*
 * Draws its bounds as one anti-aliased round rectangle in the given colour, applies alpha and
 * colour filter to the paint, and requests a redraw after each change.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;

/** A RoundedShadowDrawable filled with one colour, its corners rounded by the shadow size. */
public class SolidColorFill extends RoundedShadowDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SolidColorFill(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // drawRect and shadowSize come from the superclass; shadowSize serves as both the x and
        // the y corner radius.
        canvas.drawRoundRect(drawRect, shadowSize, shadowSize, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
