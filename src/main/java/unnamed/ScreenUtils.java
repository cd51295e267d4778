/*
 * Static helpers that compare Build.VERSION.SDK_INT against platform levels, measure the default
 * display, and ask PermissionChecker2 whether a permission is granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

/**
 * Platform version checks and screen facts used by the ad files.
 */
public final class ScreenUtils {

    private ScreenUtils() {}

    public static boolean isLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Delegates to isMarshmallowOrHigher, so the two never differ.
     */
    public static boolean isAtLeastMarshmallow() {
        return isMarshmallowOrHigher();
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** The display's size in pixels. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getSize follows the current rotation, so width and height swap when the device turns. It
        // also leaves out system decoration such as a navigation bar.
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public static boolean hasPermission(String permission, Context context) {
        return PermissionChecker2.checkOwnPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
