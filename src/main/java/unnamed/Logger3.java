/*
 * Forwards every call to android.util.Log. info, i and logUserMessage are static; the rest need an
 * instance. Several names share one level: both debug overloads and debugError write at debug,
 * both warn overloads and logUserMessage at warn, and the error variants and logError at error.
 */
package unnamed;

import android.util.Log;

/**
 * The ad SDK's logger (SdkContext.getLogger): writes to the Android log under the given tag.
 */
public class Logger3 {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logUserMessage(String tag, String message) {
        // Written at warn level, so it shows even where info output is filtered.
        Log.w(tag, message);
    }

    public void verbose(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before Log gets it.
        Log.v(tag, String.valueOf(message));
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void debug(String tag, String message, Throwable th) {
        Log.d(tag, message, th);
    }

    public void debugError(String tag, String message, Throwable th) {
        // Writes at debug level, the same as the three-argument debug.
        Log.d(tag, message, th);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void warn(String tag, String message, Throwable th) {
        Log.w(tag, message, th);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void error(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }

    public void errorWithException(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }

    public void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
