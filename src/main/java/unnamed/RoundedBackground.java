/*
 * Draws a card: a translucent rounded shadow first, then the fill drawable over it. Both are sized
 * from the bounds, so the shadow sticks out past the fill by the offsets on the right and bottom.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card background: the fill drawable, with a translucent rounded shadow behind it shifted by
 * (shadowDx, shadowDy); the view's padding keeps its content off the shadow.
 */
public class RoundedBackground extends Drawable {
    private final Drawable fill;
    private final float cornerRadius;
    private final int shadowDx;
    private final int shadowDy;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();

    public RoundedBackground(Resources resources, Drawable fill, int cornerRadius, int shadowDx, int shadowDy) {
        this.fill = fill;
        this.cornerRadius = cornerRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        shadowPaint.setColor(0x40000000);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Fill and shadow are the same size, shifted by the offsets: bounds 0,0,100,50 with
        // offsets 4 and 6 give fill 0,0,96,44 and shadow 4,6,100,50.
        fill.setBounds(bounds.left, bounds.top, bounds.right - shadowDx, bounds.bottom - shadowDy);
        shadowRect.set(bounds.left + shadowDx, bounds.top + shadowDy, bounds.right, bounds.bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        fill.draw(canvas);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Right and bottom padding equal the offsets, so a view's content stays over the fill, not
        // over the shadow.
        padding.set(0, 0, shadowDx, shadowDy);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        // The shadow keeps a quarter of the card's alpha: 255 gives 63, 100 gives 25.
        shadowPaint.setAlpha(alpha / 4);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
