package unnamed;

/**
 * Told how a consume or acknowledge ended.
 */
public interface SyncListener {
    void onSuccess();

    void onError(ApiError error);
}
