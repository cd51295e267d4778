/*
 * A FrameLayout whose background is a RoundedBackground drawable, built with the app's common
 * corner radius as both radius and shadow size and with two values of 4 dp converted to pixels.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout {
    public RoundedFrameLayout(Context context) {
        super(context);
        Resources resources = context.getResources();
        int cornerRadius = resources.getDimensionPixelSize(AppResources.DimenResources.common_corner_radius);
        RoundedBackground background = new RoundedBackground(resources, (new SolidColorFill(-1)).setShadowSize(cornerRadius), cornerRadius, DensityUtils.dpToPx(context, 4.0F), DensityUtils.dpToPx(context, 4.0F));
        this.setBackgroundDrawable(background);
    }
}
