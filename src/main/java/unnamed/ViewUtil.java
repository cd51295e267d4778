package unnamed;

import android.view.View;

/**
 * View state read by the viewability traversal.
 */
public final class ViewUtil {

    private ViewUtil() {}

    public static boolean isShown(View view) {
        return view.isShown();
    }

    public static float getElevation(View view) {
        return view.getElevation();
    }
}
