package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the HTTP response codes the ad SDK's requests got, per code, in its preferences.
 */
public final class ResponseCodeTracker {

    private ResponseCodeTracker() {}

    public static void track(int responseCode, String url, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ResponseCodeTracker", Context.MODE_PRIVATE);
        String key = String.valueOf(responseCode);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
