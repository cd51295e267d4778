/*
 * Thin entry points over BundleConverter for reading and writing JSON fields, plus three
 * converters. One turns JSON objects and maps into Android Bundles, one turns Bundles into string
 * maps, and toBundle routes both objects and maps through jsonToBundle. jsonToBundle recurses into
 * nested objects, and toBundle wraps any other value as text.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON and Bundle conversions of the mediation and communicator files.
 */
public final class JsonFieldReader {

    private JsonFieldReader() {}

    public static boolean has(JSONObject json, String key) {
        // A null object gives false instead of throwing.
        return json != null && json.has(key);
    }

    public static String getString(JSONObject json, String key, String defaultValue, SdkContext sdk) {
        return BundleConverter.getString(json, key, defaultValue, sdk);
    }

    public static JSONObject getJsonObject(JSONObject json, String key, JSONObject defaultValue, SdkContext sdk) {
        return BundleConverter.getValue(json, key, defaultValue, sdk);
    }

    public static JSONObject getObject(JSONArray array, int index, JSONObject defaultValue, SdkContext sdk) {
        return BundleConverter.getOrDefault(array, index, defaultValue, sdk);
    }

    public static void putValue(JSONObject json, String key, Object value, SdkContext sdk) {
        BundleConverter.putObject(json, key, value, sdk);
    }

    /** A JSON object (or a map, or any value's text under "value") as a Bundle. */
    public static Bundle toBundle(Object value) {
        if (value instanceof JSONObject) {
            return jsonToBundle((JSONObject) value);
        }
        if (value instanceof Map) {
            // A map is first turned into a JSONObject, so both kinds share one conversion path.
            return jsonToBundle(BundleConverter.toJsonObject(castMap(value)));
        }
        Bundle bundle = new Bundle();
        // null gives an empty Bundle; for example, the number 5 gives a Bundle with "value" set to
        // "5".
        if (value != null) {
            bundle.putString("value", value.toString());
        }
        return bundle;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> castMap(Object value) {
        return (Map<String, ?>) value;
    }

    public static Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        // Iteration follows JSONObject's key order, and each key is written once.
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = json.opt(key);
            if (value instanceof JSONObject) {
                // Nested objects become nested Bundles by recursion, so depth is limited only by
                // the stack.
                bundle.putBundle(key, jsonToBundle((JSONObject) value));
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    /** A bundle's entries as text; no bundle gives an empty map. */
    public static Map<String, String> toMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Keys with null values are left out. Other values use toString; for example, an
                // int 3 becomes "3".
                if (value != null) {
                    map.put(key, value.toString());
                }
            }
        }
        return map;
    }
}
