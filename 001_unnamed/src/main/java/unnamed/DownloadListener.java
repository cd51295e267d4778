package unnamed;

/**
 * Deprecated. onProgress carries only a value and no task.
 */
@Deprecated
public interface DownloadListener {
    void onTaskAdded(DownloadTask task);
    void onProgress(long progress);
    void onTaskRemoved(DownloadTask task);
    void onTaskFailed(String error, DownloadTask task);
}
