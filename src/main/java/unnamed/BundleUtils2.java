/*
 * Bundle helpers: forEachBundleEntry passes every key of a source bundle, together with its value
 * and both bundles, to EventFilter.handleEntry, and the is* predicates classify a value by its
 * runtime type.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public class BundleUtils2 {
    public static final String TAG = StringDecoder.decode("");
    public static final String PARAM_SCREEN_SIZE = StringDecoder.decode("");
    public static final String PARAM_SCREEN_WIDTH = StringDecoder.decode("");
    public static final String PARAM_SCREEN_HEIGHT = StringDecoder.decode("");
    public static final String PARAM_AD_STATE = StringDecoder.decode("");

    public static void logNoop(int category, String key) {
    }

    public static void forEachBundleEntry(Bundle target, Bundle source) {
        for (String key : source.keySet()) {
            EventFilter.handleEntry(key, source.get(key), target, source);
        }
    }

    /**
     * Only Integer and Long count; Short, Byte and null give false.
     */
    public static boolean isNumber(Object val) {
        return val instanceof Integer || val instanceof Long;
    }

    public static boolean isString(Object val) {
        return val instanceof String;
    }

    /**
     * Double or Float only; null gives false, as instanceof does.
     */
    public static boolean isFloating(Object val) {
        return val instanceof Double || val instanceof Float;
    }

    public static boolean isBoolean(Object val) {
        return val instanceof Boolean;
    }

    /**
     * Matches ArrayList and its subclasses, not other List types.
     */
    public static boolean isArrayList(Object val) {
        return val instanceof ArrayList;
    }
}
