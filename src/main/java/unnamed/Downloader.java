/*
 * Contract of a download service: start a download and get its id, query or cancel it by that id,
 * manage the download folder, and report progress to registered listeners.
 */
package unnamed;

import android.content.Context;

/**
 * Download service used by the update module; UpdateConfig creates it.
 */
public interface Downloader {

    String getNeptuneDownloadDir(Context context);

    long enqueue(Context context, String url, String fileName, String title, boolean isUpdate, boolean stopOnNetwork);

    int queryDownloadStatus(Context context, long id);

    /**
     * Status numbers from queryDownloadStatus are meant to be compared with these two methods and
     * with isDownloading, not with literal values.
     */
    int statusFailed();

    int statusFinish();

    boolean isDownloading(int status);

    void cancel(Context context, long id);

    void clearUnUsedFiles(Context context);

    void notifyStartDownloadPrepared(long id, String url);

    void addReporter(TrackingListener listener);

    void removeReporter(TrackingListener listener);
}
