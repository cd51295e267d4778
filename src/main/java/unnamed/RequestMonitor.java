package unnamed;

import android.util.Log;

/** Holds the one listener that the HTTP layer tells of finished requests. */
public class RequestMonitor {

    private static volatile RequestListener listener;

    public static void setListener(RequestListener requestListener) {
        listener = requestListener;
    }

    public static void onRequestFinished(RequestRecord record) {
        RequestListener current = listener;
        if (current != null) {
            // A listener's failure is logged; it never fails the request it watches.
            try {
                current.onRequestFinished(record);
            } catch (RuntimeException e) {
                Log.e("RequestMonitor", "listener failed", e);
            }
        }
    }
}
