package app.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Smallest form (owned by the analytics module's app.device): the app's version code, 0 when the
 * package can't be read.
 */
public class AppVersionUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
