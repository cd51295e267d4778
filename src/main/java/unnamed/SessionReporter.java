package unnamed;

import android.util.Log;

/**
 * Starts, fills and logs the report of a check of owned purchases.
 */
public final class SessionReporter {
    private SessionReporter() {
    }

    public static SessionRecord startSession() {
        return new SessionRecord();
    }

    public static void report(SessionRecord record, ApiError error) {
        record.code = error.getCode();
        record.message = error.getMessage();
        Log.i("PurchaseCheck", "started " + record.startTime + " result " + record.code + " " + record.message);
    }
}
