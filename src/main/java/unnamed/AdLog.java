package unnamed;

import android.util.Log;

/**
 * The SDK's debug log line (JsBridge's messages).
 */
public final class AdLog {
    private AdLog() {
    }

    public static void log(String message) {
        Log.d("AdLog", String.valueOf(message));
    }
}
