/*
 * Reads and writes the user's privacy flags as booleans in a private preferences file. The three
 * states are true, false and absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's privacy flags in the app's preferences ("applovin_privacy").
 */
public final class ConsentStore {

    private ConsentStore() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
    }

    public static Boolean read(StoredKeys<Boolean> key, Boolean defaultValue, Context context) {
        SharedPreferences prefs = prefs(context);
        // The false passed to getBoolean is never returned, because contains is checked first. An
        // absent key yields defaultValue, which may be null.
        return prefs.contains(key.getName()) ? Boolean.valueOf(prefs.getBoolean(key.getName(), false)) : defaultValue;
    }

    public static void write(StoredKeys<Boolean> key, Boolean value, Context context) {
        // A null value removes the key, so later reads fall back to the caller's default. apply
        // writes in the background.
        if (value == null) {
            prefs(context).edit().remove(key.getName()).apply();
        } else {
            prefs(context).edit().putBoolean(key.getName(), value).apply();
        }
    }
}
