/*
 * Callbacks for a task being added, progressing, removed or failing.
 */
package unnamed;

@Deprecated
public interface DownloadListener {
    void onTaskAdded(DownloadInfo2 task);
    void onProgress(long progress);
    void onTaskRemoved(DownloadInfo2 task);
    void onTaskFailed(String error, DownloadInfo2 task);
}
