package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * The crash module's events (crash counts, handler failures), written to the log with their
 * parameters.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(int eventId, Bundle params) {
        Log.i("CrashEvent", eventId + " " + params);
    }
}
