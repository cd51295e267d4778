/*
 * Tests PrivacyReporter against a local HTTP server from the JDK that records each request body
 * and answers with an empty results list. A changed privacy choice is stored and, with consent,
 * sent as JSON holding device fields and one result entry; repeating the same choice sends
 * nothing. Without consent the choice is stored only, and a ReportRequest with no results is
 * refused when its payload is built.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.PrefsHelper;
import app.consent.ConsentChecker;
import app.device.PrivacyPrefs;
import app.errors.ReportException;
import unnamed.AppContext3;

@RunWith(RobolectricTestRunner.class)
public class PrivacyReporterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server runs on its own thread, so bodies pass through a blocking queue that the test
     * polls with a timeout.
     */
    private final LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // AppContext3 is given the application before PrivacyReporter and the preference helpers
        // run.
        AppContext3.setContext(app);
        // Port 0 lets the system pick a free port; the actual port is read back when the address
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"results\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // setToken receives the server's base address, so every report goes to this server;
        // tearDown sets it back to null.
        PrivacyReporter.setToken("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        PrivacyReporter.setToken(null);
    }

    @Test
    public void aChangedChoiceIsStoredAndReported() throws Exception {
        // true means the stored choice changed and a report was started; the stored flag can be
        // read at once.
        assertTrue(PrivacyReporter.updatePrivacyStatus(app, true));
        assertTrue(PrivacyPrefs.isPrivacyAccepted(app));

        // The report is sent off the test thread, so the body is awaited for up to ten seconds.
        String body = bodies.poll(10, TimeUnit.SECONDS);
        assertNotNull(body);
        JSONObject json = new JSONObject(body);
        assertTrue(json.has("android_id"));
        assertEquals(app.getPackageName(), json.getString("package_name"));
        assertTrue(json.has("install_time"));
        // The first result carries the fixed ids "FDS_1001" and "MDS_2003" and status 1 for the
        // accepted choice.
        JSONObject result = json.getJSONArray("results").getJSONObject(0);
        assertEquals("FDS_1001", result.getString("f_id"));
        assertEquals("MDS_2003", result.getString("d_id"));
        assertEquals(1, result.getInt("status"));

        // The same choice again changes nothing and sends nothing.
        assertFalse(PrivacyReporter.updatePrivacyStatus(app, true));
        // A 300 ms poll returning null shows no second request was sent.
        assertNull(bodies.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void withoutConsentTheChoiceIsOnlyStored() throws Exception {
        // Storing false under ConsentChecker.KEY_CONSENT withdraws consent, so the change is saved
        // but updatePrivacyStatus returns false and sends no request.
        PrefsHelper.getPrefsEditor().putBoolean(ConsentChecker.KEY_CONSENT, false).commit();
        assertFalse(PrivacyReporter.updatePrivacyStatus(app, true));
        assertTrue(PrivacyPrefs.isPrivacyAccepted(app));
        assertNull(bodies.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test(expected = ReportException.class)
    public void aRequestWithoutResultsIsRefused() {
        // Building the payload with an empty results list throws ReportException.
        new ReportRequest(app, new ArrayList<>(), null).getPayload();
    }
}
