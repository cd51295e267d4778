// Stand-in for the analytics-tracking SDK core's internal log (outside code that can't be had):
// writes each line to Android's log at the priority given.
package unnamed;

import android.util.Log;

public final class AppLog {

    private AppLog() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "" : tag, message == null ? "" : message);
    }
}
