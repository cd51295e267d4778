package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the ad presenters.
 */
public final class ViewUtils {

    private ViewUtils() {}

    /** Moves the view into the container, filling it. */
    public static void attachView(ViewGroup container, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
