/*
 * Callback contract for reporting the lifecycle of each tracked item by numeric id: start,
 * progress, byte ranges, failure, stop, updates, clearing and detail messages.
 */
package unnamed;

public interface TrackingListener {
    void onItemStarted(long id);
    void onItemProgress(long id, int progress);
    void onItemRange(long id, long totalBytes, long read);
    void onItemFailed(long id, String error);
    void onItemStopped(long id);
    void onItemUpdated(long id, String message);
    void onItemCleared(long id);
    void onItemDetailed(long id, String message);

    /**
     * Empty bodies for every callback, for callers that need a non-null listener or want to
     * override only a few methods.
     */
    class NoOpTrackingListener implements TrackingListener {
        @Override public void onItemStarted(long id) { }
        @Override public void onItemProgress(long id, int progress) { }
        @Override public void onItemRange(long id, long totalBytes, long read) { }
        @Override public void onItemFailed(long id, String error) { }
        @Override public void onItemStopped(long id) { }
        @Override public void onItemUpdated(long id, String message) { }
        @Override public void onItemCleared(long id) { }
        @Override public void onItemDetailed(long id, String message) { }
    }
}
