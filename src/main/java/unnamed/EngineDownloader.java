/*
 * Runs downloads on the engine and keeps every download in a map keyed by a counter-made id. That
 * map is shared by status queries, cancel and folder cleanup. enqueue registers a download and
 * then starts it; the engine's callbacks then either restart it or pass the outcome to every
 * registered reporter.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The Downloader over the in-repo engine: each download is a DownloadInfo2 fetched by a
 * DownloadThread2 (made by ConverterFactory), started again while the engine asks for a retry
 * (status 194 or 195) and its retries last. Statuses are answered in DownloadManager's terms.
 */
public class EngineDownloader implements Downloader, DownloadInfo2.Listener {
    /**
     * getAndIncrement is atomic, so concurrent enqueue calls get distinct ids, starting at 1.
     */
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * No method here removes an entry; cancel only flags one, so ids stay queryable after they
     * end.
     */
    private final Map<Long, DownloadInfo2> downloads = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lets the callbacks loop over reporters while other threads add or remove them.
     */
    private final CopyOnWriteArrayList<TrackingListener> reporters = new CopyOnWriteArrayList<>();

    @Override
    public String getNeptuneDownloadDir(Context context) {
        // getExternalFilesDir can return null; the internal files folder is used then.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "downloads");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    @Override
    public long enqueue(Context context, String url, String fileName, String title, boolean isUpdate, boolean stopOnNetwork) {
        long id = nextId.getAndIncrement();
        // Keeping the application context rather than the caller's avoids holding on to a
        // short-lived context for the whole download.
        DownloadInfo2 info = new DownloadInfo2(context.getApplicationContext(), id, url,
                new File(getNeptuneDownloadDir(context), fileName).getAbsolutePath(), this);
        // Stored before start so queryDownloadStatus and cancel can find the download as soon as
        // its thread runs.
        downloads.put(id, info);
        start(info);
        return id;
    }

    private void start(DownloadInfo2 info) {
        // 192 is below 200, so queryDownloadStatus reports the download as running until a
        // callback changes the status.
        info.status = 192;
        DownloadThreadInfoUtils.DownloadThreadInfo threadInfo = new DownloadThreadInfoUtils.DownloadThreadInfo();
        threadInfo.index = 0;
        // Clearing first means each attempt, including a retry, runs with exactly one fresh thread
        // entry at index 0 rather than adding to the last attempt's.
        info.threadInfos.clear();
        info.threadInfos.add(threadInfo);
        ConverterFactory.create(info.context, new DeviceStatus(info.context), info,
                DownloadStorage.getInstance(info.context), threadInfo).start();
    }

    @Override
    public void onProgress(DownloadInfo2 info, long bytes) {
        for (TrackingListener reporter : reporters) {
            reporter.onItemRange(info.id, info.totalBytes, bytes);
        }
    }

    @Override
    public void onStatus(DownloadInfo2 info, int status, String errorMsg) {
        // numFailed is not raised in this method. With a limit of 3, counts 0, 1 and 2 restart the
        // download and 3 ends it; a cancelled download never restarts.
        if ((status == 194 || status == 195) && !info.deleted
                && info.numFailed < NetworkConfig.getMaxRetries(info.context)) {
            start(info);
            // Returning here means reporters hear nothing about an attempt that is being retried.
            return;
        }
        if (status == 194 || status == 195) {
            // No retry is left: the download ends failed (the engine's unknown error), not waiting.
            info.status = 491;
        }
        // Any status other than 200, including the 491 set above, reaches reporters as
        // onItemFailed.
        for (TrackingListener reporter : reporters) {
            if (status == 200) {
                reporter.onItemUpdated(info.id, info.filePath);
            } else {
                reporter.onItemFailed(info.id, errorMsg);
            }
        }
    }

    @Override
    public int queryDownloadStatus(Context context, long id) {
        DownloadInfo2 info = downloads.get(id);
        if (info == null) {
            return -1;
        }
        if (info.status == 200) {
            return statusFinish();
        }
        // For example 192 gives STATUS_RUNNING, 200 gives STATUS_SUCCESSFUL, and 491 gives
        // STATUS_FAILED; an unknown id gives -1, which matches none of them.
        return info.status < 200 ? DownloadManager.STATUS_RUNNING : statusFailed();
    }

    @Override
    public int statusFailed() {
        return DownloadManager.STATUS_FAILED;
    }

    @Override
    public int statusFinish() {
        return DownloadManager.STATUS_SUCCESSFUL;
    }

    @Override
    public boolean isDownloading(int status) {
        return status == DownloadManager.STATUS_RUNNING;
    }

    @Override
    public void cancel(Context context, long id) {
        DownloadInfo2 info = downloads.get(id);
        if (info != null) {
            // Only a flag: it blocks further retries in onStatus and lets clearUnUsedFiles delete
            // the file.
            info.deleted = true;
        }
    }

    /**
     * Deletes the files in the download folder that no download in progress or done still owns.
     */
    @Override
    public void clearUnUsedFiles(Context context) {
        // listFiles returns null when the folder cannot be listed, which the loop condition
        // covers.
        File[] files = new File(getNeptuneDownloadDir(context)).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            boolean used = false;
            for (DownloadInfo2 info : downloads.values()) {
                // Files are matched by absolute path, and a cancelled download's file counts as
                // unused.
                used |= !info.deleted && files[i].getAbsolutePath().equals(info.filePath);
            }
            if (!used) {
                files[i].delete();
            }
        }
    }

    @Override
    public void notifyStartDownloadPrepared(long id, String url) {
        for (TrackingListener reporter : reporters) {
            reporter.onItemStarted(id);
        }
    }

    @Override
    public void addReporter(TrackingListener listener) {
        reporters.add(listener);
    }

    @Override
    public void removeReporter(TrackingListener listener) {
        reporters.remove(listener);
    }
}
