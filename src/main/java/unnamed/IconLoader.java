/*
 * Looks up a package's display label and icon through the PackageManager. When the package is not
 * installed, the label falls back to the stored InstalledPackage label or the package name, and
 * the icon falls back to null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class IconLoader {

    /**
     * The installed app's label, else the package's stored label, else the package name.
     */
    public static CharSequence loadLabel(Context context, String packageName, InstalledPackage info) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(app);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package is not installed. A null info, or an info with a null
            // label, leaves the bare package name.
            return info != null && info.label != null ? info.label : packageName;
        }
    }

    public static Drawable loadDrawable(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Null means the package is not installed, so callers get no placeholder icon from
            // here.
            return null;
        }
    }
}
