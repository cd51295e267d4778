/*
 * Runs one worker thread of a download, possibly one of several sharing the same file.
 * executeDownload builds per-request state in a DownloadInfo and calls runRequest once for a plain
 * file, or once per segment when PlaylistJson recognises the file. runRequest opens HTTP
 * connections for up to seven passes, following redirects and refreshing authorization; on 200 or
 * 206 it hands the stream to saveResponse, which writes at this thread's start offset plus the
 * bytes already written. Progress flows back through threadInfo.currentPos and
 * download.updateThreadInfo. Failures travel as HttpStatusException codes, and publishProgress
 * reports the final status from a finally block.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONException;

public class DownloadThread2 extends Thread {
    public final Context context;
    public final DownloadInfo2 download;
    public final DownloadStorage storage;
    public final DeviceStatus deviceStatus;
    /**
     * Volatile so another thread can set it; checkPaused then re-runs checkCancelled, which clears
     * it again.
     */
    public volatile boolean policyDirty;
    /**
     * Last HTTP code seen by runRequest; publishProgress copies it into threadInfo.priority.
     */
    public int responseCode;
    /**
     * Opened in transferBody only when the MIME type matches PathUtils' marker; writeChunk feeds
     * each chunk through it.
     */
    public DrmConvertSession convertSession;
    /**
     * This thread's slice state: startPos and endPos bound the byte range, currentPos counts bytes
     * written within it, and failNum carries the failure count across runs.
     */
    public DownloadThreadInfoUtils.DownloadThreadInfo threadInfo;

    public DownloadThread2(Context context, DeviceStatus notifier, DownloadInfo2 info, DownloadStorage recovery, DownloadThreadInfoUtils.DownloadThreadInfo threadInfo) {
        this.context = context;
        this.deviceStatus = notifier;
        this.download = info;
        this.storage = recovery;
        this.threadInfo = threadInfo;
    }

    @Override
    public void run() {
        // An Android nice value of 10 runs the transfer below the default priority of 0.
        android.os.Process.setThreadPriority(10);
        executeDownload();
    }

    private void executeDownload() {
        // bytesDownloaded starts from threadInfo.currentPos, so a restarted thread continues
        // inside its slice.
        DownloadInfo ti = new DownloadInfo(this.download, this.threadInfo);
        int failCount = this.threadInfo.failNum;
        // Stays 491 if a Throwable other than HttpStatusException escapes, because that catch
        // branch never sets a status.
        int finalStatus = 491;
        String errorMsg = null;

        try {
            // The network type is recorded so the retry branch can tell whether the network
            // changed during the request.
            NetworkInfo netInfo = this.deviceStatus.getNetworkInfo(this.download.uid);
            if (netInfo != null) {
                ti.networkType = netInfo.getType();
            }

            try {
                // A non-empty resolvedUrl takes precedence over the original url.
                if (TextUtils.isEmpty(this.download.resolvedUrl)) {
                    ti.url = new URL(this.download.url);
                } else {
                    ti.url = new URL(this.download.resolvedUrl);
                }
            } catch (MalformedURLException e) {
                throw new HttpStatusException(400, e);
            }
            if (PlaylistJson.Companion.isSupported(this.download.mimeType, this.download.filePath)) {
                // With no segments yet, the first request fetches the playlist file itself, and
                // saveState persists the segment list before each segment is fetched into its own
                // indexed file.
                if (this.download.segments == null || this.download.segments.size() == 0) {
                    runRequest(ti);
                    saveState();
                    // runRequest copies currentPos into bytesDownloaded, so zeroing it makes the
                    // next segment start at byte 0 of its own file.
                    this.threadInfo.currentPos = 0;
                    for (int j = 0; j < this.download.segments.size(); j++) {
                        ti.url = new URL(this.download.segments.get(j).getName());
                        ti.filePath = indexedPath(j);
                        // Resetting lastReportedBytes makes throttleProgress measure from the
                        // start of each segment.
                        ti.lastReportedBytes = 0;
                        runRequest(ti);
                        // The finished index is saved, which the resume branch below reads back
                        // through currentSegment.
                        persistIndex(j);
                        this.threadInfo.currentPos = 0;
                    }
                } else {
                    // Resuming: downloading restarts at the index parsed from currentSegment, so
                    // that segment is fetched again. When parseItem returns null, nothing is
                    // fetched, but the playlist is still saved.
                    CacheEntry3 item = PlaylistJson.Companion.parseItem(this.download.currentSegment);
                    int index = PlaylistJson.Companion.indexOf(this.download.currentSegment);
                    if (item != null) {
                        int i = index;
                        while (i < this.download.segments.size()) {
                            ti.url = new URL(this.download.segments.get(i).getName());
                            ti.filePath = indexedPath(i);
                            ti.lastReportedBytes = 0;
                            runRequest(ti);
                            persistIndex(i);
                            this.threadInfo.currentPos = 0;
                            i++;
                        }
                    }
                }
                // A failed playlist save ends as 492 even when every segment arrived.
                if (!PlaylistJson.Companion.savePlaylist(this.download.filePath, this.download.segments)) {
                    finalStatus = 492;
                } else {
                    finalStatus = 200;
                }
            } else {
                runRequest(ti);
                finalStatus = 200;
            }
        } catch (HttpStatusException be) {
            errorMsg = be.getMessage();
            String logMessage = "Aborting request for download " + this.download.id + ": " + errorMsg;
            finalStatus = be.getErrorCode();
            if (isErrorCode(finalStatus)) {
                // Any data written in this attempt resets the count to 1; otherwise it grows, for
                // example failNum 2 becomes 3.
                if (ti.wroteData) {
                    failCount = 1;
                } else {
                    failCount++;
                }
                this.threadInfo.failNum = failCount;
                // 499 gets only the fail-count update. Other retryable codes become 194 when the
                // same network type is still connected, for example type 1 before and after, and
                // become 195 otherwise.
                if (this.download.numFailed < NetworkConfig.getMaxRetries(this.context) && finalStatus != 499) {
                    NetworkInfo info2 = this.deviceStatus.getNetworkInfo(this.download.uid);
                    if (info2 != null && info2.getType() == ti.networkType && info2.isConnected()) {
                        finalStatus = 194;
                    } else {
                        finalStatus = 195;
                    }
                }
            }
        } catch (Throwable th) {
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace != null) {
                // keep only the top seven frames
                StringBuilder builder = new StringBuilder();
                // The kept frames are concatenated without separators.
                int count = 0;
                for (StackTraceElement element : stackTrace) {
                    if (count >= 7) {
                        break;
                    }
                    builder.append(element.toString());
                    count++;
                }
                errorMsg = builder.toString();
            } else {
                errorMsg = th.getMessage();
            }
            String logMessage = "Exception for id " + this.download.id + ": " + errorMsg;
        } finally {
            // Only a fully successful run counts one operation toward TrafficStats.
            if (finalStatus == 200) {
                TrafficStats.incrementOperationCount(1);
            }
            // Runs on every path, including unexpected Throwables, so the thread status is always
            // reported.
            publishProgress(ti, finalStatus, errorMsg, failCount);
        }
    }

    private boolean isConvertible(DownloadInfo info) {
        return PathUtils.matchesMarker(info.mimeType);
    }

    /**
     * These codes come from I/O failures (495), server errors (503, 500) and a rejected 200
     * response (499). Only these get fail counting in executeDownload.
     */
    public static boolean isErrorCode(int statusCode) {
        return statusCode == 495 || statusCode == 503 || statusCode == 499 || statusCode == 500;
    }

    public void runRequest(DownloadInfo state) throws HttpStatusException {
        // reset zeroes attempts, so each call, and therefore each playlist segment, gets its own
        // seven passes.
        state.reset();
        state.bytesDownloaded = this.threadInfo.currentPos;
        // Every pass uses one attempt, including redirect hops and authorization retries. Running
        // out of attempts raises 497.
        while (state.attempts++ < 7) {
            HttpURLConnection conn = null;
            try {
                String castCode;
                // Network policy is checked before each connection, so a blocked network aborts
                // with 195 before any request is sent.
                checkCancelled();
                conn = (HttpURLConnection) state.url.openConnection();
                // Redirects are followed by hand so each hop counts as an attempt and a 301 can be
                // recorded.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(NetworkConfig.getConnectTimeout(this.context));
                conn.setReadTimeout(NetworkConfig.getReadTimeout(this.context));
                applyRequestHeaders(state, conn);
                this.responseCode = conn.getResponseCode();
                String mtdErr;
                switch (this.responseCode) {
                    case 200:
                        mtdErr = StringDecoder.decode("BNMSmVjs21lB9yVrTQLugg");
                        // A 200 whose normalized content type equals the decoded string is
                        // rejected as 499 before any body is read.
                        if (mtdErr.equals(normalizeMimeType(conn.getContentType()))) {
                            throw new HttpStatusException(499, StringDecoder.decode("RS0xGvUgm1kGbiFImoXZcnwq1I/oaG2A32+UuICn0jg"));
                        }
                        // 200 and 206 take the same path: refresh the remote length, then stream
                        // the body and return.
                        updateRemoteLength(conn);
                        saveResponse(state, conn);
                        return;
                    case 206:
                        updateRemoteLength(conn);
                        saveResponse(state, conn);
                        return;
                    case 301:
                    case 302:
                    case 303:
                    case 307:
                        String location = conn.getHeaderField(StringDecoder.decode("5XBdwCQhNfqPrQESedCjPQ"));
                        // The header value is resolved against the current URL, so relative
                        // targets work. Spaces are then replaced and the URL reparsed.
                        state.url = new URL(state.url, location);
                        castCode = state.url.toString().replace(" ", StringDecoder.decode("Iy2nPkPY9yFw5IIqnP5zUw"));
                        state.url = new URL(castCode);
                        // Only a 301, a permanent redirect in HTTP, stores redirectUrl. Other
                        // redirects apply just to this call.
                        if (this.responseCode != 301) {
                            break;
                        }
                        state.redirectUrl = state.url.toString();
                        break;
                    case 403:
                        // retry once the credentials were refreshed
                        if (!TextUtils.isEmpty(conn.getRequestProperty(StringDecoder.decode("fLmniPjCpe7aghOW5NVYHg")))
                                || !TextUtils.isEmpty(conn.getRequestProperty(StringDecoder.decode("gZqmaoGrZkOMaNIVvMljVw")))) {
                            // After the refresh the loop runs another pass with new headers, still
                            // bounded by the attempt limit.
                            this.download.refreshAuthorization();
                            break;
                        }
                        throw new HttpStatusException(489, StringDecoder.decode("tRYlV8F5zIn43SXRk8i/FNjknk1upoEvY0TVXIU/9AY"));
                    case 416:
                        // An unsatisfiable range gets the same 489 as a 403 without credentials.
                        throw new HttpStatusException(489, StringDecoder.decode("tRYlV8F5zIn43SXRk8i/FNjknk1upoEvY0TVXIU/9AY"));
                    case 500:
                        throw new HttpStatusException(500, conn.getResponseMessage());
                    case 503:
                        // The header value is kept in contentLength, which publishProgress reports
                        // as retryAfter.
                        readContentLength(state, conn);
                        throw new HttpStatusException(503, conn.getResponseMessage());
                    default:
                        HttpStatusException.fromHttpResponse(this.responseCode, conn.getResponseMessage());
                        break;
                }
            } catch (IOException e) {
                throw new HttpStatusException(495, e);
            } finally {
                // Each pass disconnects, including redirect and retry passes, so no connection
                // outlives its attempt.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        throw new HttpStatusException(497, StringDecoder.decode("fsGhkBQNOtS3vepQDvkRPrhedbpMIjezTIdRL0GpBGQ"));
    }

    private void saveState() throws JSONException {
        this.download.saveSegments();
    }

    private void persistIndex(int index) throws JSONException {
        this.download.saveSegmentIndex(index);
    }

    private void checkCancelled() throws HttpStatusException {
        // The flag is cleared before the check, so a policy change signalled after this point
        // triggers another check from checkPaused.
        this.policyDirty = false;
        DownloadInfo2.DownloadStatus status = this.download.checkCanUseNetwork();
        if (status != DownloadInfo2.DownloadStatus.OK) {
            // Any non-OK network status aborts with 195, and the status name becomes the message.
            throw new HttpStatusException(195, status.name());
        }
    }

    public static String normalizeMimeType(String type) {
        if (type == null) {
            return null;
        }
        // Lowercasing with Locale.ROOT keeps the result independent of device locale; 59 is the
        // character code of ';'. For example, " Text/HTML; charset=UTF-8" becomes "text/html".
        type = type.trim().toLowerCase(Locale.ROOT);
        int semicolonIndex = type.indexOf(59);
        if (semicolonIndex != -1) {
            return type.substring(0, semicolonIndex);
        }
        return type;
    }

    public static long getHeaderLong(URLConnection conn, String field, long defaultValue) {
        try {
            // A missing header yields null, and Long.parseLong(null) throws NumberFormatException,
            // so missing and non-numeric values both return defaultValue.
            return Long.parseLong(conn.getHeaderField(field));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void updateRemoteLength(HttpURLConnection conn) {
        // Applies only to playlist-type downloads. When the first header is present the length is
        // treated as unknown (-1); otherwise the second header is parsed. Only a known length that
        // differs from totalBytes is stored and saved.
        if (PlaylistJson.Companion.isSupported(this.download.mimeType, this.download.filePath)) {
            String transferEnc = conn.getHeaderField(StringDecoder.decode("Z8LqiBKiDu+x95N8x/bvAlaqtbW4x+3QB7NkQt4mZ9o"));
            long remotelength = transferEnc == null ? getHeaderLong(conn, StringDecoder.decode("hSJ74eASUGxAaJTHfF49Ew"), -1) : -1;
            if (this.download.totalBytes != remotelength && remotelength != -1) {
                this.download.totalBytes = remotelength;
                this.download.saveTotalBytes();
            }
        }
    }

    private void readContentLength(DownloadInfo info, HttpURLConnection conn) {
        info.contentLength = conn.getHeaderFieldInt(StringDecoder.decode("mkWQxRWwzLugCGXH+B1zug"), -1);
        // A missing or negative header value is clamped to 0.
        if (info.contentLength < 0) {
            info.contentLength = 0;
        }
    }

    private void applyRequestHeaders(DownloadInfo info, HttpURLConnection conn) {
        for (Pair<String, String> header : this.download.getHeaders()) {
            // Headers with an empty name or value are skipped.
            if (!TextUtils.isEmpty((CharSequence) header.second) && !TextUtils.isEmpty((CharSequence) header.first)) {
                conn.addRequestProperty(header.first, header.second);
            }
        }
        // A caller-supplied value for this header wins; otherwise download.userAgent or the
        // default from getUserAgent is added.
        if (conn.getRequestProperty(StringDecoder.decode("yEYuBc7RHxbzocFib2CqCw")) == null) {
            String userAgent = this.download.userAgent;
            if (userAgent == null) {
                userAgent = getUserAgent();
            }
            conn.addRequestProperty(StringDecoder.decode("yEYuBc7RHxbzocFib2CqCw"), userAgent);
        }
        // setRequestProperty replaces any value added earlier under this name.
        conn.setRequestProperty(StringDecoder.decode("QMSwUCzgZHrsP5jNLA0sSQ"), StringDecoder.decode("ZITHdaG+Xrdr9SfIddcycQ"));
        if (this.download.resumable) {
            // the last thread leaves the range open-ended
            String headerValue = StringDecoder.decode("PjKGFuSBr0fNj37VrxfqUA") + (info.bytesDownloaded + this.threadInfo.startPos) + StringDecoder.decode("vFy/9lBjwfmZ+v6lQIg0dA");
            int defmax = NetworkConfig.getThreadCount(this.context);
            // The thread count comes from threadInfos when present, otherwise from NetworkConfig.
            if (this.threadInfo.index < (this.download.threadInfos != null ? this.download.threadInfos.size() : defmax) - 1) {
                headerValue = headerValue + this.threadInfo.endPos;
            }
            conn.addRequestProperty(StringDecoder.decode("IsakHldQndtuepjHanBOEg"), headerValue);
        } else {
            // A non-resumable download restarts from zero. The existing file, either the segment
            // file or the main file, is deleted so stale bytes do not remain past the new data.
            info.bytesDownloaded = 0;
            if (PlaylistJson.Companion.isSupported(this.download.mimeType, this.download.filePath) && !TextUtils.isEmpty(this.download.currentSegment)) {
                String path = info.filePath;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } else if (!TextUtils.isEmpty(this.download.filePath)) {
                File file2 = new File(this.download.filePath);
                if (file2.exists()) {
                    file2.delete();
                }
            }
        }
        // Only possible on the resumable path, since the other path zeroes bytesDownloaded.
        if (info.bytesDownloaded > 0) {
            info.resumed = true;
        }
        if (info.referer != null) {
            conn.addRequestProperty(StringDecoder.decode("MhYoFzRUVjNafdZwJFCCqA"), info.referer);
        }
    }

    private String indexedPath(int index) {
        // Returns "" when the separator is missing, first or last in the path. Otherwise the text
        // after the last separator is replaced by the index.
        int i = this.download.filePath.lastIndexOf(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"));
        if (i <= 0 || i >= this.download.filePath.length() - 1) {
            return "";
        }
        return this.download.filePath.substring(0, i) + StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg") + index;
    }

    private void saveResponse(DownloadInfo info, HttpURLConnection conn) throws HttpStatusException {
        InputStream entityStream;
        RandomAccessFile outStream;
        try {
            // A failure to open the response stream is 495; file errors below are 492.
            entityStream = conn.getInputStream();
            outStream = null;
        } catch (IOException e3) {
            throw new HttpStatusException(495, e3);
        }
        try {
            try {
                outStream = new RandomAccessFile(new File(info.filePath), StringDecoder.decode("/XWA82IuqTML6DtCDXoK2w"));
                // Seeking to startPos plus bytesDownloaded lets threads write disjoint slices of
                // one file. For example, startPos 1000 with 200 written gives offset 1200.
                outStream.seek(this.threadInfo.startPos + info.bytesDownloaded);
                transferBody(outStream, info, entityStream);
            } finally {
                // Both streams are closed quietly even though transferBody may already have closed
                // outStream.
                ProviderRegistry2.closeQuietly(entityStream);
                ProviderRegistry2.closeQuietly(outStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new HttpStatusException(492, e);
        } catch (IOException e2) {
            e2.printStackTrace();
            throw new HttpStatusException(492, e2);
        }
    }

    private void transferBody(RandomAccessFile outStream, DownloadInfo state, InputStream entityStream) throws HttpStatusException {
        // A matching MIME type with no available session fails with 406 before any byte is read.
        if (isConvertible(state)) {
            this.convertSession = DrmConvertSession.open(this.context, state.mimeType);
            if (this.convertSession == null) {
                throw new HttpStatusException(406, "Mimetype " + state.mimeType + " can not be converted.");
            }
        }
        byte[] buffer = new byte[16384];
        while (true) {
            int bytesRead = readResponse(state, buffer, entityStream);
            // At end of stream the thread pushes its final position through reportFinished before
            // closing the file.
            if (bytesRead == -1) {
                reportFinished(state);
                if (outStream != null) {
                    try {
                        outStream.close();
                        return;
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        return;
                    }
                }
                return;
            }
            // Marks the attempt as productive, so executeDownload resets the fail count to 1
            // instead of growing it.
            state.wroteData = true;
            writeChunk(outStream, state, buffer, bytesRead);
            DownloadThreadInfoUtils.DownloadThreadInfo downloadThreadInfo = this.threadInfo;
            // bytesDownloaded and threadInfo.currentPos are kept equal after every chunk, so a
            // later runRequest resumes exactly here.
            long total = state.bytesDownloaded + ((long) bytesRead);
            state.bytesDownloaded = total;
            downloadThreadInfo.currentPos = total;
            throttleProgress(state);
            // Pause, cancel and policy changes are noticed at most one 16 KiB buffer after they
            // happen.
            checkPaused(state);
        }
    }

    private int readResponse(DownloadInfo info, byte[] buffer, InputStream entityStream) throws HttpStatusException {
        try {
            return entityStream.read(buffer);
        } catch (IOException e) {
            ContentValues values = new ContentValues();
            // Progress so far is written to the content provider before the error is classified.
            values.put(StringDecoder.decode("60G/UWLTfe86gmmopPqW8g"), Long.valueOf(info.bytesDownloaded));
            this.context.getContentResolver().update(this.download.getContentUri(), values, null, null);
            // A network-policy block turns the read failure into 195 instead of 489 or 495.
            checkCancelled();
            if (isConvertible(info)) {
                throw new HttpStatusException(489, "Failed reading response: " + e + StringDecoder.decode("NGddRHJhVx6fcb5qLVjOYRSM3vpIxSxZrG9Pc7aZQaw"), e);
            }
            throw new HttpStatusException(495, "Failed reading response: " + e, e);
        }
    }

    private void reportFinished(DownloadInfo state) {
        this.download.updateThreadInfo(this.threadInfo);
    }

    private void writeChunk(RandomAccessFile outStream, DownloadInfo state, byte[] data, int bytes) throws HttpStatusException {
        // Space is reserved for the chunk before any write is attempted.
        this.storage.reserveForDownload(this.download.destination, state.filePath, bytes);
        boolean recoveryAttempted = false;
        // Guarantees a chunk is converted at most once, even when the write is retried after
        // recovery.
        boolean converted = false;
        while (true) {
            try {
                if (!converted && PathUtils.matchesMarker(this.download.mimeType)) {
                    data = this.convertSession.convert(data, bytes);
                    if (data == null) {
                        throw new HttpStatusException(492, StringDecoder.decode("HWAKR5YTFaZPafRbm8f7MCLaIxRzbaFUahvCn3+qunU"));
                    }
                    // The converted output may differ in size, so the written length follows it.
                    bytes = data.length;
                    converted = true;
                }
                outStream.length();
                outStream.write(data, 0, bytes);
                return;
            } catch (Exception e) {
                Exception e2 = e;
                // one retry after the storage was prepared again
                if (!recoveryAttempted) {
                    // The first failure prepares the destination and retries the write once; a
                    // second failure raises 492, or 490 when the download was cancelled.
                    this.storage.prepareDestination(this.download.destination, state.filePath, bytes);
                    recoveryAttempted = true;
                } else if (this.download.status != 490) {
                    throw new HttpStatusException(492, "Failed to write data: " + e2);
                } else {
                    throw new HttpStatusException(490, "Failed to write data: " + e2);
                }
            }
        }
    }

    private void throttleProgress(DownloadInfo state) {
        long now = SystemClock.elapsedRealtime();
        // Both limits must be passed, for example 5000 new bytes after only 800 ms do not report.
        // This keeps updateThreadInfo from running for every chunk.
        if (state.bytesDownloaded - state.lastReportedBytes > 4096 && now - state.lastReportTime > 1000) {
            this.download.updateThreadInfo(this.threadInfo);
            state.lastReportedBytes = state.bytesDownloaded;
            state.lastReportTime = now;
        }
    }

    private String getUserAgent() {
        // applyRequestHeaders calls this only when userAgent is null, so in practice it returns
        // the decoded default.
        String userAgent = this.download.userAgent;
        if (userAgent != null) {
            return userAgent;
        }
        return StringDecoder.decode("wXTS/BC5xwAkdp6vCNxJO4FqqKs1kCkTTl0KerB4ljOBPu0dmCa+fIfTXGYUBZpQB3pvzgpLQxp6OKn/ZJX1v5Ym1miJrddqhdNc2//3PBI6EGN9803tbhk3c2RkKyzIC0AiEmPIds8ZIe6ROhoLBClbQgmmm1ROewnJuo/B+SVzH6BhL3DtWdYEhhCwEUcqrDO13dwwZ0zuu9SBW0wYFw");
    }

    private void checkPaused(DownloadInfo state) throws HttpStatusException {
        // Locking download reads control, status and deleted together, consistent with other code
        // that locks the same object.
        synchronized (this.download) {
            // control 1 stops with 193; a 490 status or a deleted download stops with 490.
            if (this.download.control == 1) {
                throw new HttpStatusException(193, StringDecoder.decode("MyOhpKNn/xWkd0usVig0mxr3oJTYyQC6fp4gA+Mt2Kw"));
            }
            if (this.download.status == 490 || this.download.deleted) {
                throw new HttpStatusException(490, StringDecoder.decode("AJLTRuoz8FzlmXrOjBbwbo6hBzUKsQ4JyBDHcYYXIgk"));
            }
        }
        if (this.policyDirty) {
            checkCancelled();
        }
    }

    private void publishProgress(DownloadInfo ti, int status, String errMsg, int failCount) {
        DownloadThreadInfoUtils.DownloadThreadInfo downloadThreadInfo = this.threadInfo;
        downloadThreadInfo.status = status;
        downloadThreadInfo.failNum = failCount;
        // contentLength is set only by a 503 response, so retryAfter is 0 unless the server sent
        // that header.
        downloadThreadInfo.retryAfter = ti.contentLength;
        downloadThreadInfo.priority = this.responseCode;
        this.download.updateThreadStatus(downloadThreadInfo, errMsg);
    }

    /**
     * Per-call request state: runRequest works on it, and executeDownload reads wroteData,
     * networkType and contentLength from it afterward.
     */
    public static class DownloadInfo {
        public String referer;
        public int attempts;
        public URL url;
        public int contentLength = 0;
        public boolean wroteData = false;
        public long bytesDownloaded = 0L;
        public boolean resumed = false;
        public long lastReportedBytes = 0L;
        public long lastReportTime = 0L;
        /**
         * Overwritten in executeDownload when network info is available.
         */
        public int networkType = 1;
        public long totalLength = -1L;
        public String mimeType;
        public String redirectUrl;
        public String filePath;

        public DownloadInfo(DownloadInfo2 info, DownloadThreadInfoUtils.DownloadThreadInfo threadInfo) {
            mimeType = DownloadThread2.normalizeMimeType(info.mimeType);
            // Starts as the original URL; runRequest replaces it only after a 301.
            redirectUrl = info.url;
            filePath = info.filePath;
            bytesDownloaded = threadInfo.currentPos;
        }

        /**
         * bytesDownloaded is left alone here; runRequest sets it from threadInfo.currentPos right
         * after.
         */
        public void reset() {
            totalLength = -1L;
            attempts = 0;
        }
    }
}
