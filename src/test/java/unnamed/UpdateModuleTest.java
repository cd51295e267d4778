/*
 * Tests the update module under Robolectric. setUp resets the UpdateManager, DownloadTaskManager
 * and DownloadRecordStore statics and the app context, start() runs UpdateSdk.init, and serve()
 * points the manager's requester at a local HTTP server. That server records each request body and
 * answers one fixed JSON list of packages. The tests save package records or call checkUpdate,
 * then use await to poll, idling the main looper, until toasts, stored version codes, the queued
 * package list or the update prompt appear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.sylatec.library.R;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UpdateModuleTest {
    private Application app;
    private HttpServer server;
    /**
     * Request bodies in arrival order, added on the server's thread and read only after await has
     * seen a result.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * The JSON sent as the answer to every request, set by serve before the server starts.
     */
    private String reply;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fresh instances for each test, so a pending task or requester left in these statics by
        // one test cannot reach the next.
        UpdateManager.instance = new UpdateManager();
        DownloadTaskManager.sInstance = null;
        DownloadRecordStore.sInstance = null;
        AppContext3.setContext(app);
        // DownloadRecordStore names its preferences file with a hidden token holding a '/': the
        // store is made here through a context whose preferences take any name.
        DownloadRecordStore.getInstance(new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                // Uri.encode escapes '/' and other reserved characters, for example "a/b" becomes
                // "a%2Fb", so the name is usable as a single file name.
                return super.getSharedPreferences(Uri.encode(name), mode);
            }
        });
    }

    /**
     * Tests that need a record present at init save it before calling this.
     */
    private void start() {
        UpdateSdk.init(app, new UpdateConfig() {
            // No downloader and no official URL are given; only the notification icon is set, to a
            // platform drawable.
            @Override public Downloader createDownloader() { return null; }
            @Override public String getOfficialUrl() { return null; }
            @Override public int getNotificationIconRes() { return android.R.drawable.stat_sys_download; }
        });
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Builds one package entry as the server's JSON lists it. For example, pkg("com.other.game",
     * 3, 1) gives versionCode 3, versionName "v3", label "Label com.other.game" and a path on port
     * 1 of 127.0.0.1.
     */
    static JSONObject pkg(String name, int versionCode, int flags) throws Exception {
        return new JSONObject().put("packageName", name).put("versionCode", versionCode).put("flags", flags)
                .put("label", "Label " + name).put("versionName", "v" + versionCode).put("updatedTime", 7)
                .put("path", "http://127.0.0.1:1/" + name + ".apk");
    }

    /**
     * Tests call this before start(). The server answers the same body for every path and method,
     * so only the request body is checked, parsed as JSON in manualCheckWithNothingNewShowsLatest.
     */
    private void serve(JSONArray packages) throws Exception {
        reply = new JSONObject().put("packages", packages).toString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] body = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        RequestClients.ClientConfig config = new RequestClients.ClientConfig();
        config.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update";
        // Replaces the manager's requester so that checks are sent to this local server.
        UpdateManager.getInstance().requester = new RequestClients.RequestClient(config).build().create();
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 30 ms each round, about 3 s in
     * total. It then idles once more and asserts, so work that background threads post to the main
     * thread has run.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    @Test
    public void startRegistersForSyncAndRecordsLatestVersion() throws Exception {
        // This app's record at its installed version: the update is done, its files go later.
        PackageUtils.saveRecord(app, new PackageRecord(SyncRecord.fromJson(pkg(app.getPackageName(), 0, 0))));
        start();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(SyncReporter.action)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)));
        // Start alone, with no checkUpdate call, leads to a pending task.
        await(() -> UpdateManager.getInstance().pendingTask != null);
    }

    @Test
    public void canUpdateOnlyForAStoredNewerVersionNotYetHandled() throws Exception {
        start();
        assertFalse(UpdateSdk.hasPendingUpdate(app));
        PackageRecord own = new PackageRecord(SyncRecord.fromJson(pkg(app.getPackageName(), 5, 0)));
        PackageUtils.saveRecord(app, own);
        // A stored versionCode of 5 counts as newer than the installed app, while the version 0
        // record below does not.
        assertTrue(UpdateSdk.hasPendingUpdate(app));
        // Saving the download-record key made from this record marks that version as handled, so
        // it no longer counts as pending.
        DownloadRecordStore.getInstance(app).saveRecord(DownloadRecordStore.newKey(own));
        assertFalse(UpdateSdk.hasPendingUpdate(app));
        // Once a version 0 record is saved for the same package, nothing is pending.
        PackageUtils.saveRecord(app, new PackageRecord(SyncRecord.fromJson(pkg(app.getPackageName(), 0, 0))));
        assertFalse(UpdateSdk.hasPendingUpdate(app));
    }

    @Test
    public void manualCheckWithAStoredNewerVersionPromptsWithoutAsking() throws Exception {
        PackageUtils.saveRecord(app, new PackageRecord(SyncRecord.fromJson(pkg(app.getPackageName(), 5, 0))));
        start();
        UpdateSdk.checkUpdate(app);
        // The prompt starts at once from the stored newer record, with no server set up in this
        // test.
        assertEquals("com.vector.UpdatePromptActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The toast is posted to the main thread, so it is read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.nox_manual_check_sj_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualCheckWithoutServerShowsFailure() throws Exception {
        start();
        UpdateSdk.checkUpdate(app);
        // With no serve call there is no local server to answer, and the check ends in the failure
        // toast.
        await(() -> app.getString(R.string.app_update_manual_check_fail_toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void manualCheckWithNothingNewShowsLatest() throws Exception {
        serve(new JSONArray());
        start();
        UpdateSdk.checkUpdate(app);
        await(() -> app.getString(R.string.app_update_manual_check_no_update_toast).equals(ShadowToast.getTextOfLatestToast()));
        // The first request body names this app's own package.
        assertEquals(app.getPackageName(), new JSONObject(requests.get(0)).getString("packageName"));
    }

    @Test
    public void manualCheckSyncsPackagesQueuesThemAndPromptsForOwnUpdate() throws Exception {
        serve(new JSONArray().put(pkg("com.other.game", 3, 1)).put(pkg(app.getPackageName(), 4, 0)));
        start();
        UpdateSdk.checkUpdate(app);
        // Waits for both results: the other package stored at version 3 and the queued list under
        // the decoded names.
        await(() -> PackageUtils.getVersionCode(app, "com.other.game") == 3
                && StorageCleaner.getStringList(app, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"), StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A")) != null);
        assertEquals(4, PackageUtils.getVersionCode(app, app.getPackageName()));
        assertTrue(StorageCleaner.getStringList(app, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A")).contains("com.other.game"));
        assertTrue(UpdateSdk.hasPendingUpdate(app));
        // This app's newer version goes on to the update prompt.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.vector.UpdatePromptActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSyncQueuesTheOtherPackagesButNotThisApp() throws Exception {
        // The server lists this app's package at version 4 as well as com.other.game, yet the
        // queued list must hold only the other package.
        serve(new JSONArray().put(pkg("com.other.game", 3, 1)).put(pkg(app.getPackageName(), 4, 0)));
        start();
        UpdateSdk.checkUpdate(app);
        await(() -> StorageCleaner.getStringList(app, StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"),
                StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A")) != null);
        assertEquals(Collections.singletonList("com.other.game"), StorageCleaner.getStringList(app,
                StringDecoder.decode("Y467JKw1iIvjh3URbdzHOA"), StringDecoder.decode("sXyzsdyP8Z3nGgHglwu10A")));
    }
}
