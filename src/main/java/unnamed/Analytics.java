package unnamed;

import android.os.Bundle;

/**
 * The update module's events: one id and its values, handed on to the analytics module (Event3,
 * realtime as the caller asks). track, log, logEvent and report are the same call under the names
 * the files use.
 */
public final class Analytics {
    private static final String TAG = "UpdateAnalytics";

    public static Bundle build(Object... values) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < values.length; i++) {
            bundle.putString("p" + i, String.valueOf(values[i]));
        }
        return bundle;
    }

    public static void report(int eventId, Bundle values, boolean realtime) {
        Event3.create(TAG, realtime, true).dispatchNowWithBundle(eventId, values);
    }

    public static void track(int eventId, Bundle values, boolean realtime) {
        report(eventId, values, realtime);
    }

    public static void log(int eventId, Bundle values, boolean realtime) {
        report(eventId, values, realtime);
    }

    public static void logEvent(int eventId, Bundle values, boolean realtime) {
        report(eventId, values, realtime);
    }
}
