/*
 * Maps each store name to its own private SharedPreferences file, named "update_store_" plus the
 * URL-encoded name, and offers typed reads and writes of single fields in it. Every write goes
 * through apply, and string lists are kept as JSON array text in a string field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Field store kept per name (one per package, one for the pending lists): store, field, value.
 */
public final class StorageCleaner {

    private static SharedPreferences store(Context context, String store) {
        // Uri.encode keeps letters and digits but escapes characters such as "/", so a store named
        // "a/b" uses the file update_store_a%2Fb.
        return context.getSharedPreferences("update_store_" + Uri.encode(store), Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String store, String field, int def) {
        return store(context, store).getInt(field, def);
    }

    public static void putInt(Context context, String store, String field, int value) {
        // apply makes the change visible to reads at once and writes it to disk in the background,
        // returning no success result.
        store(context, store).edit().putInt(field, value).apply();
    }

    public static long getLong(Context context, String store, String field, long def) {
        return store(context, store).getLong(field, def);
    }

    public static void putLong(Context context, String store, String field, long value) {
        store(context, store).edit().putLong(field, value).apply();
    }

    public static String getString(Context context, String store, String field, String def) {
        return store(context, store).getString(field, def);
    }

    public static void putString(Context context, String store, String field, String value) {
        store(context, store).edit().putString(field, value).apply();
    }

    public static boolean getBoolean(Context context, String store, String field, boolean def) {
        return store(context, store).getBoolean(field, def);
    }

    public static void putBoolean(Context context, String store, String field, boolean value) {
        store(context, store).edit().putBoolean(field, value).apply();
    }

    public static void removeKey(Context context, String store, String field) {
        store(context, store).edit().remove(field).apply();
    }

    /**
     * Drops every field of the store.
     */
    public static void clear(Context context, String store) {
        store(context, store).edit().clear().apply();
    }

    /**
     * Null when nothing (or nothing readable) is stored.
     */
    public static List<String> getStringList(Context context, String store, String name) {
        // Reading with a null default is what lets an absent field return null here.
        String value = getString(context, store, name, null);
        if (value == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(value);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void putStringList(Context context, String store, String name, List<String> list) {
        // Stored as JSON text, so an empty list is written as [] and reads back as an empty list,
        // not null.
        putString(context, store, name, new JSONArray(list).toString());
    }
}
