/*
 * Resolves a color resource id with Context.getColor on Marshmallow and later, and through
 * Resources on older versions.
 */
package unnamed;

import android.content.Context;

public class ColorUtils {
    public static int getColor2(int color, Context context) {
        if (ScreenUtils.isAtLeastMarshmallow()) {
            return context.getColor(color);
        } else {
            return context.getResources().getColor(color);
        }
    }
}
