package unnamed;

import android.content.Context;

/**
 * Smallest form for the update module (the lead owns the full class): the app context and the
 * app's latest known version.
 */
public class AppContext3 {
    private static Context context;

    public static void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isSupported() {
        return context != null;
    }

    public static int getLatestVersion() {
        return context == null ? -1 : PermissionUtils2.getInstalledVersion(context, context.getPackageName());
    }
}
