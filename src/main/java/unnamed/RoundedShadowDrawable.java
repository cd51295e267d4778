/*
 * Base drawable that keeps drawRect in step with its bounds: depending on shadowMode, the
 * rectangle is extended by shadowSize at the top or the bottom, or shrunk by inset on every side.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class RoundedShadowDrawable extends Drawable {

    public int shadowMode = 0;
    public int shadowSize;
    public int inset;
    public RectF drawRect = new RectF();
    public boolean boundsSet;

    public RoundedShadowDrawable setShadowSize(int size) {
        return this.setShadow(size, 0);
    }

    /**
     * Sizes of zero or less are ignored, keeping the previous size and mode. It returns this so
     * calls can be chained, as RoundedFrameLayout does.
     */
    public RoundedShadowDrawable setShadow(int size, int mode) {
        if (size > 0) {
            this.shadowSize = size;
            this.shadowMode = mode;
        }

        return this;
    }

    // Mode -2 extends the rect upwards, -1 downwards; any other mode insets it on all sides
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Marks that drawRect now reflects real bounds.
        this.boundsSet = true;
        switch (this.shadowMode) {
            case -2:
                this.drawRect.set((float) bounds.left, (float) bounds.top - (float)this.shadowSize, (float) bounds.right, (float) bounds.bottom);
                break;
            case -1:
                this.drawRect.set((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.bottom + (float)this.shadowSize);
                break;
            default:
                // Example: bounds 0,0,100,50 with an inset of 4 give 4,4,96,46. setShadowSize
                // selects mode 0, which ends up here.
                this.drawRect.set((float) bounds.left + (float)this.inset, (float) bounds.top + (float)this.inset, (float) bounds.right - (float)this.inset, (float) bounds.bottom - (float)this.inset);
        }

    }
}
