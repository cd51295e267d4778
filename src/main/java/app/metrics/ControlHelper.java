package app.metrics;

import android.content.Context;

import app.analytics.PrefsHelper;

/** The event log mode: 0 normal, 1 minimal (only the module's own events), 2 none. */
public class ControlHelper {

    public static final String KEY_EVENT_LOG_MODE = "_event_log_mode";

    public static int getEventLogMode(Context context) {
        return PrefsHelper.getInt2(KEY_EVENT_LOG_MODE, 0);
    }
}
