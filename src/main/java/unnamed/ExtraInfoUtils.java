/*
 * Reads and clears app details stored as key-value pairs in a private preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

/**
 * Extra app info kept for the next SDK info post, in the preferences file "ad_extra_info".
 */
public final class ExtraInfoUtils {

    private ExtraInfoUtils() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_extra_info", Context.MODE_PRIVATE);
    }

    public static JSONObject collectExtraInfo(Context context) {
        JSONObject info = new JSONObject();
        // Every stored pair is copied under its own key, so an empty file gives an empty JSON
        // object.
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            JsonHelper.put(info, entry.getKey(), entry.getValue());
        }
        return info;
    }

    public static void clearExtraInfo(Context context) {
        // apply writes to disk in the background; the in-memory preferences are empty as soon as
        // it returns.
        prefs(context).edit().clear().apply();
    }
}
