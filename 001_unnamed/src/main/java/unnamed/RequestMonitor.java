package unnamed;

/** Holds the one listener that the HTTP layer tells of finished requests. */
public class RequestMonitor {

    private static volatile RequestListener listener;

    public static void setListener(RequestListener requestListener) {
        listener = requestListener;
    }

    public static void onRequestFinished(RequestRecord record) {
        RequestListener current = listener;
        if (current != null) {
            current.onRequestFinished(record);
        }
    }
}
