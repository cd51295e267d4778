/*
 * Reads and writes ConfigKeys values in PrefsHelper's shared preferences; booleans are stored as 1
 * or 0, so Key.isEnabled reads them like any int.
 */
package app.config;

import android.content.SharedPreferences;

import app.analytics.PrefsHelper;

/** Stores the server's knobs for ConfigKeys in the module's preferences. */
public class ConfigStore {

    static SharedPreferences prefs() {
        return PrefsHelper.getPrefs();
    }

    public static boolean isEnabled(ConfigKeys.Key key) {
        return key.isEnabled();
    }

    public static void putInt(ConfigKeys.Key key, int value) {
        // With apply, the in-memory value changes at once and the disk write follows later.
        prefs().edit().putInt(key.name, value).apply();
    }

    public static void putBoolean(ConfigKeys.Key key, boolean value) {
        putInt(key, value ? 1 : 0);
    }
}
