package app.pushstore;

import android.content.Context;

/**
 * The push module's preferences: the bound token, the version code it was bound with and the time
 * of the last bind.
 */
public class PushPrefs {

    static final String PREFS = "wasp_push";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value)
                .apply();
    }
}
