/*
 * Tests how the push module binds its token and sends register requests, against a local HTTP
 * server that logs each request line and answers 404 for paths ending in "missing" and a small
 * JSON body otherwise. startPush builds the SDK and settle drains the background executor and the
 * main looper in turn, since binding moves between them. The tests follow the first bind, the
 * rebind after a version change, the retry when the screen turns on, and requests sent through
 * RequestManager, whose results reach a SimpleResultHandler.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.wasp.sdk.push.PushSdk;
import com.wasp.sdk.push.PushSdkProp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.device.AppVersionUtil;
import app.pushstore.PushPrefs;
import app.token.PushTokenStore;
import pushservice.PushService;
import unnamed.AppContext3;
import unnamed.PushRegisterRequest;
import unnamed.RequestManager;
import unnamed.SimpleResultHandler;

@RunWith(RobolectricTestRunner.class)
public class PushBindTest {

    Application app;
    HttpServer server;
    /**
     * Filled from the server thread and read by the test after the waits below.
     */
    final List<String> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext3.setContext(app);
        // Both singleton holders are cleared so each test builds a fresh bind manager and
        // dispatcher.
        PushBindManager.instance.value = null;
        PushMessageDispatcher.instance.value = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (exchange.getRequestURI().getPath().endsWith("missing")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The success body has two entries whose values 0 and "ok" come back to the handler as
            // code and message.
            byte[] answer = "{\"9km/8AKN9PY1M0Mr/r3SIA\":0,\"8k6pXPsOsLW2qmeJc1OvCQ\":\"ok\"}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Setting baseUrl sends every push request to this server; each URL below is built from
        // it.
        PushSdkProp.getInstance().baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    void startPush() throws Exception {
        PushSdk.newBuilder(app).initConfiguration(new PushConfig() {
            public String getPid() { return "7"; }
            public String getAppId() { return "1001"; }
        }).build();
        settle();
    }

    /**
     * Each round waits for an empty task on the push executor, which finishes only once the
     * executor reaches it, then sleeps and runs what was posted to the main looper; twenty rounds
     * let work that passes back and forth between them come to rest.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            TaskExecutor.getInstance().getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startBindsThePlatformTokenUntilTheHiddenHeaderStopsTheSendAndScreenOnRetries() throws Exception {
        startPush();
        // After start the token store holds the platform token, and a bind time is recorded though
        // the send stops before any request is made, so no bound token is kept, bound stays false
        // and the server sees nothing.
        assertEquals(PushService.getToken(app), PushTokenStore.getToken(app));
        assertNotEquals("", PushPrefs.getString(app, "_bind_time"));
        assertEquals("", PushPrefs.getString(app, "_fcm_token"));
        assertFalse(PushBindManager.getInstance().bound);
        assertTrue(received.isEmpty());
        // buildHeaders throwing shows where the send stops; any RuntimeException passes.
        try {
            new PushRegisterRequest(app, "default", "t", null, null).buildHeaders();
            fail();
        } catch (RuntimeException expected) {
            // DeviceInfoBuilder encodes with a charset named by a hidden string
        }

        // Clearing the bind time before the screen-on broadcast lets its retry run; a new bind
        // time is then written.
        PushPrefs.putString(app, "_bind_time", "");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertNotEquals("", PushPrefs.getString(app, "_bind_time"));
    }

    @Test
    public void aNewVersionRebindsTheBoundTokenAndTheSameVersionKeepsIt() throws Exception {
        // A token bound earlier and a version code unlike the app's make start rebind that token.
        PushPrefs.putString(app, "_fcm_token", "old");
        PushPrefs.putString(app, "_vc", "999");
        startPush();
        assertEquals("old", PushTokenStore.getToken(app));
        assertEquals("", PushPrefs.getString(app, "_fcm_token"));
        // that rebind failed (hidden values stop the send); the screen-on retry still sends "old"
        assertFalse(PushBindManager.getInstance().bound);
        // The stored version stays "999" since the rebind did not complete.
        assertEquals("999", PushPrefs.getString(app, "_vc"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        assertEquals("old", PushTokenStore.getToken(app));
        assertNotEquals("", PushPrefs.getString(app, "_bind_time"));

        // For the same-version case the manager and token are reset and the stored version set to
        // the app's real version code.
        PushBindManager.instance.value = null;
        PushTokenStore.saveToken(app, "");
        PushPrefs.putString(app, "_fcm_token", "old");
        PushPrefs.putString(app, "_vc", "" + AppVersionUtil.getVersionCode(app));
        PushPrefs.putString(app, "_bind_time", "");
        startPush();
        // With an unchanged version the bound token is kept and no bind time is written, so no
        // rebind is attempted.
        assertEquals("old", PushPrefs.getString(app, "_fcm_token"));
        assertEquals("", PushPrefs.getString(app, "_bind_time"));
    }

    @Test
    public void registerRequestReachesTheServerAndItsAnswerComesBack() throws Exception {
        startPush();
        final List<String> results = new ArrayList<>();
        SimpleResultHandler handler = new SimpleResultHandler(app) {
            public void handleSuccess(int code, String message, JSONObject json, Bundle bundle) {
                results.add(code + " " + message);
            }

            public void handleFailure(Exception e) {
                results.add("failed");
            }
        };
        // The path is appended to the base URL as it stands; the server only checks whether a path
        // ends in "missing".
        String url = PushSdkProp.getInstance().getBaseUrl() + "f1nz2p4eQ213+5LIQbPZKlEXSwb2M4dcznfP+8QT6gk";
        for (String to : new String[]{url, PushSdkProp.getInstance().getBaseUrl() + "missing"}) {
            // sent without headers: they start with the device string, whose charset is hidden
            RequestManager.enqueueRequest(new PushRegisterRequest(app, "default", "tok", 1, "reg", "dev",
                    to, handler.getResponseListener(), handler.getErrorListener()) {
                @Override
                public Map<String, String> getDefaultParams() {
                    // Returning getParams here takes the place of the default params and their
                    // header building, so the request reaches the server.
                    return getParams();
                }
            });
            int expected = results.size() + 1;
            // Waits up to about two seconds (100 rounds of 20 ms) for this request's result,
            // running main-looper work between checks.
            for (int i = 0; i < 100 && results.size() < expected; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals("POST /f1nz2p4eQ213+5LIQbPZKlEXSwb2M4dcznfP+8QT6gk", received.get(0));
        // The 200 answer reaches handleSuccess as "0 ok"; the 404 reaches handleFailure.
        assertEquals(Arrays.asList("0 ok", "failed"), results);
    }

    @Test
    public void aFinishedRequestIsNoLongerTracked() throws Exception {
        startPush();
        final List<String> results = new ArrayList<>();
        SimpleResultHandler handler = new SimpleResultHandler(app) {
            public void handleSuccess(int code, String message, JSONObject json, Bundle bundle) {
                results.add("ok");
            }

            public void handleFailure(Exception e) {
                results.add("failed");
            }
        };
        List<Integer> codes = new ArrayList<>();
        for (String path : new String[]{"f1nz2p4eQ213+5LIQbPZKlEXSwb2M4dcznfP+8QT6gk", "missing"}) {
            // enqueueRequest returns a code for each request, used below to look the call up
            // again.
            codes.add(RequestManager.enqueueRequest(new PushRegisterRequest(app, "default", "tok", 1, "reg", "dev",
                    PushSdkProp.getInstance().getBaseUrl() + path, handler.getResponseListener(), handler.getErrorListener()) {
                @Override
                public Map<String, String> getDefaultParams() {
                    return getParams();
                }
            }));
            // Waits until there is one result for each request sent so far.
            for (int i = 0; i < 100 && results.size() < codes.size(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(Arrays.asList("ok", "failed"), results);
        // codes count up from Integer.MIN_VALUE + 1; each finished call is cancelled and forgotten
        for (int code : codes) {
            assertNull(RequestManager.getCall(code));
        }
    }
}
