/*
 * Runs EngineDownloader against a local HTTP server that records each request and answers 503 or
 * 200, and records each reporter callback. The first download checks that 503 answers are retried
 * and that the third answer still ends in a failed report and STATUS_FAILED. The second checks
 * that a path always answered with 503 is requested exactly NetworkConfig.getMaxRetries times
 * before it fails with the server's reason.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.DownloadManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // Stops at once, with no delay, so the server's port and thread are freed between tests.
        server.stop(0);
    }

    @Test
    public void downloadRetriesServerErrorsThenEndsAtTheHiddenFileMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] body = "apk-bytes".getBytes("UTF-8");
            // requests.size() already counts the request just added. For /game.apk the sizes are
            // 1, 2, 3, giving 503, 503, 200. The busy path is answered with 503 every time.
            boolean unavailable = exchange.getRequestURI().getPath().equals("/busy.apk") || requests.size() <= 2;
            exchange.sendResponseHeaders(unavailable ? 503 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final List<String> reported = new CopyOnWriteArrayList<>();
        EngineDownloader downloader = new EngineDownloader();
        downloader.addReporter(new TrackingListener.NoOpTrackingListener() {
            @Override public void onItemStarted(long id) { reported.add("started " + id); }
            @Override public void onItemFailed(long id, String error) {
                // An error that mentions RandomAccessFile is recorded without its text, so the
                // assertion needn't match the exact exception message. Other errors, such as the
                // 503 reason, are kept in the record.
                reported.add("failed " + id + (error.contains("RandomAccessFile") ? "" : ": " + error));
            }
            @Override public void onItemUpdated(long id, String path) { reported.add("done " + id); }
        });
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        long id = downloader.enqueue(app, url, "game.apk", "Game", true, false);
        // The first download is also announced as prepared with its URL; the busy download below
        // is only enqueued.
        downloader.notifyStartDownloadPrepared(id, url);
        // Polls every 25 ms for at most 200 rounds, about 5 s, until both the started and the
        // failed report arrive from the download's thread.
        for (int i = 0; i < 200 && reported.size() < 2; i++) {
            Thread.sleep(25);
        }
        // Two 503 answers are retried; the third answer's body cannot be stored, because the
        // file's open mode (DownloadThread2:436) is a hidden token.
        assertEquals(List.of("GET /game.apk", "GET /game.apk", "GET /game.apk"), requests);
        assertEquals(List.of("started " + id, "failed " + id), reported);
        assertEquals(DownloadManager.STATUS_FAILED, downloader.queryDownloadStatus(app, id));

        // A server that always answers 503: the download is tried until its retries run out, then
        // it is failed, no longer running.
        requests.clear();
        reported.clear();
        long busy = downloader.enqueue(app, url.replace("game", "busy"), "busy.apk", "Busy", true, false);
        // Waits up to 400 × 25 ms, about 10 s, because every retry against the busy path adds a
        // request before the single failed report.
        for (int i = 0; i < 400 && reported.isEmpty(); i++) {
            Thread.sleep(25);
        }
        // Each try is one request, so the request count equals the configured maximum.
        assertEquals(NetworkConfig.getMaxRetries(app), requests.size());
        // No started report is expected for this download. Its failure carries the HTTP reason
        // phrase of 503.
        assertEquals(List.of("failed " + busy + ": Service Unavailable"), reported);
        assertEquals(DownloadManager.STATUS_FAILED, downloader.queryDownloadStatus(app, busy));
    }
}
