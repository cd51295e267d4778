/*
 * Writes one info-level log line per lifecycle name, tagged with the package name and the version
 * name; logEvent makes the same call.
 */
package alex.logger;

import android.content.Context;
import android.util.Log;

import app.metrics.AlexInstanceInfo;

/** Writes the module's lifecycle lines (screen_on, network_changed, process_start...) to the log. */
public class EventLogger {

    public static void log(Context context, AlexInstanceInfo info, String name) {
        // A null context or info leaves its part empty, e.g. both null give "screen_on [ ]".
        Log.i("alex.logger", name + " [" + (context == null ? "" : context.getPackageName())
                + " " + (info == null ? "" : info.getVersionName()) + "]");
    }

    public static void logEvent(Context context, AlexInstanceInfo info, String name) {
        log(context, info, name);
    }
}
