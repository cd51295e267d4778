package unnamed;

import android.os.Bundle;

/**
 * The crash module's events (crash counts, handler failures), handed on to the analytics module
 * with their parameters.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(int eventId, Bundle params) {
        EventLevel.getLogger("CrashEvent").dispatchNowWithBundle(eventId, params);
    }
}
