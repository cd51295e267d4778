package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the viewability module.
 */
public final class JsonHelper {

    private JsonHelper() {}

    /** Enums and other objects are written as their string form. */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value instanceof Enum ? value.toString() : value);
        } catch (JSONException ignored) {
            /* key is null */
        }
    }

    public static JSONObject createRect(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        put(json, "x", x);
        put(json, "y", y);
        put(json, "width", width);
        put(json, "height", height);
        return json;
    }

    public static boolean isSameJson(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }
}
