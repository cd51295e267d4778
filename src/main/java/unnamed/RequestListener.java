package unnamed;

/** Told of each finished HTTP request (RequestMonitor). */
public interface RequestListener {
    void onRequestFinished(RequestRecord record);
}
