/*
 * Reads typed values from JSON by passing each raw value through convert, which coerces it to the
 * default's type. A callers' check then replaces any value that is still of another type with the
 * default. Writes catch JSONException and log it only when an SdkContext is given. Bundles are
 * flattened to maps and then to JSON objects.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed reads and writes of the ad SDK's JSON: a missing, null or unreadable value gives the
 * default; a failed write is logged.
 */
public final class BundleConverter {

    private static final String TAG = "BundleConverter";

    private BundleConverter() {}

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, T defaultValue) {
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        if (defaultValue instanceof Number && value instanceof Number) {
            Number n = (Number) value;
            if (defaultValue instanceof Float) return (T) Float.valueOf(n.floatValue());
            if (defaultValue instanceof Long) return (T) Long.valueOf(n.longValue());
            if (defaultValue instanceof Integer) return (T) Integer.valueOf(n.intValue());
            if (defaultValue instanceof Double) return (T) Double.valueOf(n.doubleValue());
        }
        if (defaultValue instanceof Boolean && value instanceof String) {
            return (T) Boolean.valueOf((String) value);
        }
        // Generic casts are erased, so this returns the value unchecked. The real type check is
        // done by the callers.
        try {
            return (T) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static <T> T getValue(JSONObject json, String key, T defaultValue, SdkContext sdk) {
        if (json == null) {
            return defaultValue;
        }
        T value = convert(json.opt(key), defaultValue);
        // A value of another type than the default's (a number where text is expected) gives the
        // default.
        return defaultValue != null && !defaultValue.getClass().isInstance(value) ? defaultValue : value;
    }

    public static <T> T getOrDefault(JSONObject json, String key, T defaultValue, SdkContext sdk) {
        return getValue(json, key, defaultValue, sdk);
    }

    public static <T> T getOrDefault(JSONArray array, int index, T defaultValue, SdkContext sdk) {
        // A null array, or an index out of range (opt gives null), yields the default.
        T value = array == null ? defaultValue : convert(array.opt(index), defaultValue);
        return defaultValue != null && !defaultValue.getClass().isInstance(value) ? defaultValue : value;
    }

    public static <T> T read(JSONObject json, String key, T defaultValue, SdkContext sdk) {
        return getValue(json, key, defaultValue, sdk);
    }

    public static String getString(JSONObject json, String key, String defaultValue, SdkContext sdk) {
        Object value = json == null ? null : json.opt(key);
        // Unlike getValue, this accepts any non-null value as text. The number 5 gives "5" instead
        // of the default.
        return value == null || value == JSONObject.NULL ? defaultValue : value.toString();
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue, SdkContext sdk) {
        return getValue(json, key, defaultValue, sdk);
    }

    public static void putString(JSONObject json, String key, String value, SdkContext sdk) {
        putObject(json, key, value, sdk);
    }

    public static void putLong(JSONObject json, String key, long value, SdkContext sdk) {
        putObject(json, key, value, sdk);
    }

    public static void putJsonArray(JSONObject json, String key, JSONArray value, SdkContext sdk) {
        putObject(json, key, value, sdk);
    }

    public static void putObject(JSONObject json, String key, Object value, SdkContext sdk) {
        try {
            // A Bundle, including nested Bundles, is turned into a nested JSON object, so the
            // stored value is JSON and not the Bundle itself.
            json.put(key, value instanceof Bundle ? toJsonObject(toMap((Bundle) value)) : value);
        } catch (JSONException e) {
            if (sdk != null) {
                sdk.getLogger().error(TAG, "Failed to put " + key, e);
            }
        }
    }

    public static Map<String, Object> toMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Nested Bundles become nested maps. Other values are kept as they are.
                map.put(key, value instanceof Bundle ? toMap((Bundle) value) : value);
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static JSONObject toJsonObject(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Nested maps recurse into JSON objects.
            JsonHelper.put(json, entry.getKey(), value instanceof Map ? toJsonObject((Map<String, ?>) value) : value);
        }
        return json;
    }
}
