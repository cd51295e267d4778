package unnamed;

import android.util.Log;

/**
 * Logs the start of a product-list query.
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void logNavigation(QueryRecord record) {
        Log.i("ProductQuery", "start " + record);
    }
}
