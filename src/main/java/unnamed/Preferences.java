package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update module's own settings (timestamps, last seen versions).
 */
public final class Preferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** A switch in these settings, of the app that AppContext3 holds; false when unset. */
    public static boolean getBoolean(String key) {
        Context context = AppContext3.getContext();
        return context != null && prefs(context).getBoolean(key, false);
    }
}
