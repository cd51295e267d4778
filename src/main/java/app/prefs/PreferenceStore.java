/*
 * Static helpers over one SharedPreferences file named "odin", opened through
 * PrefsFactory.getSharedPrefs with MODE_PRIVATE on every call; the class keeps no state of its
 * own. Readers return 0, false or "" for absent keys. Each writer builds one Editor and finishes
 * with apply, which updates the in-memory values at once and writes to disk in the background.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import core.storage.PrefsFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Store useful class static method.
 */
public class PreferenceStore {

    /**
     * Returns 0 both for an absent key and for a stored 0, so callers cannot tell the two apart.
     */
    public static long getLong3(Context context, String key) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        long prefValue = prefs.getLong(key, 0);

        return prefValue;
    }

    @SuppressLint("ApplySharedPref")
    public static void incrementInt(Context context, String key) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // An absent key counts as 0, so the first call stores 1.
        int prefValue = prefs.getInt(key, 0) + 1;
        editor.putInt(key, prefValue);
        editor.apply();
    }
    public static int getInt3(Context context, String key) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }
    public static boolean getBoolean3(Context context, String key) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
    public static String getString2(Context context, String key) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
    @SuppressLint("ApplySharedPref")
    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void putAll(Context context, Bundle keyvalues) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keyvalues.keySet()) {
            Object value = keyvalues.get(key);
            // Each value is matched by its runtime type. A null value matches no branch and so
            // discards every change in the call, as does any other type such as Double.
            if (value instanceof Integer)
                editor.putInt(key, (Integer) value);
            else if (value instanceof String)
                editor.putString(key, (String) value);
            else if (value instanceof Long)
                editor.putLong(key, (Long) value);
            else if (value instanceof Float)
                editor.putFloat(key, (Float) value);
            else if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Set<?>)
                editor.putStringSet(key, (Set<String>) value);
            else
                // an unsupported value type discards all pending changes
                return;
        }
        // Reached only when every value matched, so the Bundle is written all or nothing.
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void putNowForKeys(Context context, HashSet<String> keys) {
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin",
                Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        // One now value is taken before the loop, so every key gets the identical timestamp. An
        // empty set still calls apply with no changes.
        final long now = System.currentTimeMillis();
        for (final String key : keys) {
            editor.putLong(key, now);
        }
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void removeKeys(Context context, String... keys) {
        // Returns before opening the prefs when there is nothing to remove.
        if (keys == null || keys.length == 0) {
            return;
        }
        SharedPreferences prefs = PrefsFactory.getSharedPrefs(context, "odin",
                Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        // Removing a key that does not exist is allowed and has no effect.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

}
