package unnamed;

import android.util.Log;

/**
 * Static log calls of the ad files, to the Android log.
 */
public final class Logger2 {

    private Logger2() {}

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }

    /** A fault in data the SDK core was handed (SystemUtils' record checks). */
    public static void report(SdkCore core, String message) {
        Log.e("SdkCore", message);
    }
}
