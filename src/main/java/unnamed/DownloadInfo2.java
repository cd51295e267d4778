/*
 * Holds the state of one download. Worker threads report progress and end status through the
 * synchronized update methods, which forward them to the Listener. status, control and deleted are
 * volatile, so checks from other threads see the latest values. checkCanUseNetwork decides whether
 * a network attempt may go ahead.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * One download of the engine: what to fetch, where to, and how it goes. EngineDownloader keeps
 * these rows and learns the result through updateThreadStatus.
 */
public class DownloadInfo2 {
    public long id;
    public int uid;
    public String url;
    public String resolvedUrl;
    public String mimeType;
    public String filePath;
    public int destination;
    public String userAgent;
    public List<Segment> segments;
    public String currentSegment;
    public int numFailed;
    /**
     * -1 means the total size is not known yet.
     */
    public long totalBytes = -1;
    public boolean resumable;
    public List<DownloadThreadInfoUtils.DownloadThreadInfo> threadInfos = new ArrayList<>();
    /**
     * Replaced by a thread's status in updateThreadStatus.
     */
    public volatile int status = 190;
    public volatile int control;
    public volatile boolean deleted;
    public String errorMsg;
    public final List<Pair<String, String>> headers = new ArrayList<>();
    public final Context context;
    public final Listener listener;

    public enum DownloadStatus {
        OK, NO_CONNECTION, CANCELLED
    }

    /**
     * Told of progress (a thread's bytes) and of each thread's end status.
     */
    public interface Listener {
        void onProgress(DownloadInfo2 info, long bytes);

        void onStatus(DownloadInfo2 info, int status, String errorMsg);
    }

    public DownloadInfo2(Context context, long id, String url, String filePath, Listener listener) {
        this.context = context;
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    public Iterable<Pair<String, String>> getHeaders() {
        return headers;
    }

    /**
     * Drops the authorization headers, so the next attempt goes without them.
     */
    public void refreshAuthorization() {
        headers.clear();
    }

    public void saveTotalBytes() {
    }

    public void saveSegments() throws JSONException {
        // Overwrites currentSegment with the JSON of the whole segment list.
        currentSegment = PlaylistJson.Companion.toJsonSegments(segments);
    }

    public void saveSegmentIndex(int index) throws JSONException {
        // A null segment list counts as zero segments.
        currentSegment = PlaylistJson.Companion.toJsonItem(url, filePath, totalBytes, index, segments == null ? 0 : segments.size());
    }

    public synchronized void updateThreadInfo(DownloadThreadInfoUtils.DownloadThreadInfo info) {
        // Passes the thread's current position on as the progress byte count.
        listener.onProgress(this, info.currentPos);
    }

    /**
     * Synchronized so that status, errorMsg and numFailed change together and listener calls from
     * different threads do not overlap. The last thread to report sets status.
     */
    public synchronized void updateThreadStatus(DownloadThreadInfoUtils.DownloadThreadInfo info, String errorMsg) {
        status = info.status;
        this.errorMsg = errorMsg;
        // Any status other than 200 adds one to numFailed.
        if (info.status != 200) {
            numFailed++;
        }
        listener.onStatus(this, info.status, errorMsg);
    }

    public Uri getContentUri() {
        return ContentUris.withAppendedId(Uri.parse("content://" + context.getPackageName() + ".downloads/downloads"), id);
    }

    public DownloadStatus checkCanUseNetwork() {
        // Cancellation is checked before connectivity: a deleted download, or control equal to 1,
        // gives CANCELLED even when offline.
        if (deleted || control == 1) {
            return DownloadStatus.CANCELLED;
        }
        return NetworkUtils.isNetworkConnected(context) ? DownloadStatus.OK : DownloadStatus.NO_CONNECTION;
    }
}
