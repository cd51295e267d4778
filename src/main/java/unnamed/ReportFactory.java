package unnamed;

import android.util.Log;

/**
 * Fills and logs the report of a purchase flow: its result from the store, then the answer of
 * the consume and of the server check.
 */
public final class ReportFactory {
    private static final String TAG = "PurchaseReport";

    private ReportFactory() {
    }

    public static PageLoadRecord buildRecord(PageInfo page, EntitlementHolder item) {
        PageLoadRecord record = new PageLoadRecord();
        record.page = page;
        record.productId = item == null ? null : item.getProductId();
        return record;
    }

    public static void applyResult(PageLoadRecord record, ApiError error) {
        record.resultCode = error.getCode();
        record.resultMessage = error.getMessage();
        Log.i(TAG, record.toString());
    }

    public static void applyResponse(PageLoadRecord record, ApiError error) {
        record.responseCode = error.getCode();
        record.responseMessage = error.getMessage();
        Log.i(TAG, record.toString());
    }

    public static void applyTrackInfo(PageLoadRecord record, String trackInfo) {
        record.trackInfo = trackInfo;
    }
}
