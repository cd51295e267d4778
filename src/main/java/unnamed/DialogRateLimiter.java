package unnamed;

import android.content.Context;

/**
 * What the rate limits of the update dialog count: when it was last shown, and how often the
 * user closed it without updating.
 */
public final class DialogRateLimiter {

    public static void recordDialogTime(Context context, InstalledPackage info) {
        Preferences.putLong(context, "dialogTime_" + info.packageName, System.currentTimeMillis());
    }

    public static void recordDialogShown(Context context, InstalledPackage info) {
        String key = "dialogDeclined_" + info.packageName;
        Preferences.putInt(context, key, Preferences.getInt(context, key, 0) + 1);
    }
}
