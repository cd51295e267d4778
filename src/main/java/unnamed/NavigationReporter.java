package unnamed;

import android.util.Log;

import java.util.List;

/**
 * Fills and logs the report of a product-list query.
 */
public final class NavigationReporter {
    private static final String TAG = "ProductQuery";

    private NavigationReporter() {
    }

    public static void recordRequest(QueryRecord record, List<String> asked, ApiError error) {
        record.asked = asked;
        record.code = error.getCode();
        record.message = error.getMessage();
    }

    public static void recordNavigation(QueryRecord record, String type, List<String> asked, List<String> answered, ApiError error) {
        record.type = type;
        record.asked = asked;
        record.answered = answered;
        record.code = error.getCode();
        record.message = error.getMessage();
        Log.i(TAG, record.toString());
    }
}
