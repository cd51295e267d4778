/*
 * Tests how push messages become notifications. setUp builds the SDK with an interceptor that
 * records each message's content and returns keepBack, plus an action handler with no resources.
 * Messages are dispatched directly, loaded from rows written to the push database and announced by
 * broadcast, or handed to PushService.deliver; the tests count the notifications shown and what
 * the interceptor saw. One test serves a PNG from a local HTTP server so a message with an image
 * can be checked.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.wasp.sdk.push.PushSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.message.PushMessageStore;
import pushservice.PushService;
import unnamed.ChannelConfig;
import unnamed.PushDatabase;
import unnamed.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {

    /**
     * Contents the interceptor was given, in order; keepBack is what it returns, and true keeps
     * messages from being shown.
     */
    final List<String> intercepted = new ArrayList<>();
    boolean keepBack;
    Application app;
    NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The dispatcher singleton is cleared so each test starts with a fresh one.
        PushMessageDispatcher.instance.value = null;
        PushSdk.newBuilder(app).initConfiguration(new PushConfig() {
            public String getPid() { return "7"; }
            public String getAppId() { return "1001"; }
        }).build();
        // The interceptor receives the context, message and notification; its return value decides
        // whether the message is held back.
        PushSdk.init("secret", (context, message, notification) -> {
            intercepted.add(message.content);
            return keepBack;
        });
        PushActionHolder.setHandler(new PushActionHandler() {
            public void loadUrlByLiteBrowser(String activityName, String sortKey) { }
            public void openXapplink(String uri) { }
            // null here means no custom resources are supplied for any notification id.
            public ChannelConfig getNotifyResources(int id) { return null; }
        });
    }

    static PushMessage message(String msgId, String content) {
        PushMessage m = new PushMessage();
        m.msgId = msgId;
        m.content = content;
        return m;
    }

    /**
     * Builds the message body with one key each, in order, for type, id, title, text and sort key;
     * an image adds two more keys, holding the text again and the image URL.
     */
    static String payload(int type, int id, String title, String text, String sortKey, String image)
            throws Exception {
        JSONObject json = new JSONObject().put("ULC8mCkyo4n6VScshh2Jhg", type)
                .put("8/bZqQk/mD0py9qvFITgFg", id).put("T2YAp4Ot98z8nGHCazixHQ", title)
                .put("TMQc0S2idthaycYwQ8PFUg", text).put("2SIX/HX0Dsngpsk3upzEgg", sortKey);
        if (image != null) {
            json.put("gFJmnL6uMJhszIjuYPc3qA", text).put("wQ8kGsaH0g/hhioX7MkUpQ", image);
        }
        return json.toString();
    }

    List<PushMessage> twoAndMalformed() throws Exception {
        // m2 is not valid JSON, so of the three messages only m1 and m3 can become notifications.
        return Arrays.asList(message("m1", payload(2, 1, "Daily reward", "Come back", "k1", null)),
                message("m2", "{not json"),
                message("m3", payload(2, 2, "New level", "Level 9 is open", "k2", null)));
    }

    @Test
    public void messagesBecomeNotificationsOnTheChannel() throws Exception {
        PushMessageDispatcher.getInstance().dispatch(app, twoAndMalformed());

        // Two notifications, posted under the ids from their payloads (1 and 2); the malformed
        // message produces none.
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(2, shown.size());
        Notification first = shadowOf(nm).getNotification(1);
        assertEquals("Daily reward", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("New level",
                shadowOf(nm).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("rjWRexA6Yb9gRHSx8PKugA", first.getChannelId());
        // The notification's channel exists on the manager, so dispatch created it.
        assertNotNull(nm.getNotificationChannel("rjWRexA6Yb9gRHSx8PKugA"));
        // The malformed message never reaches the interceptor.
        assertEquals(2, intercepted.size());
    }

    @Test
    public void arrivalBroadcastShowsTheStoredMessagesOnce() throws Exception {
        // the rows PushMessage.save would write; its names are hidden strings, quoted here as SQL names
        SQLiteDatabase db = PushDatabase.getWritableDatabase(app);
        for (PushMessage m : twoAndMalformed()) {
            ContentValues row = new ContentValues();
            // The quotes make each name a valid SQL identifier for insert.
            row.put("\"RirJdkfgBjonhpRBwLtpSw\"", m.msgId);
            row.put("\"djUl7FKJN8PdO59sSXIIxQ\"", m.content);
            row.put("\"94JlMmgzxNzY/hFb+RC/VQ\"", 0);
            row.put("\"ju3Lj5JUu/vhu5ZGuimdbQ\"", 0);
            db.insert("\"M+q5cueD7rEFmaEpmQ42Zw\"", null, row);
        }
        // Two broadcast rounds; each drains the main looper and waits on the push executor several
        // times so the load and display finish.
        for (int round = 0; round < 2; round++) {
            app.sendBroadcast(new Intent("com.wasp.push.onreceivemsg").setPackage(app.getPackageName()));
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                TaskExecutor.getInstance().getExecutor().submit(() -> { }).get();
                Thread.sleep(20);
            }
        }
        // Still two notifications after two rounds: stored messages are shown only once.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        assertEquals(2, intercepted.size());
        // The malformed m2 is the first stored message still returned after both rounds.
        assertEquals("m2", PushMessageStore.loadMessages(app).get(0).msgId);
    }

    @Test
    public void aDeliveredMessageReachesTheFactoryAndStopsAtTheHiddenTableName() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("5b0KQ+zDkR1y/kRG4Comfg", "1700000000");
        data.put("SBBa1tkK8YjlhKy5OL1MIg", "m1");
        data.put("tZxQV2XiqSznPyMJESj6FQ", "0");
        data.put("xnKIHZvKFaPXgxqVeZzECw", payload(2, 1, "Daily reward", "Come back", "k1", null));
        data.put("LLzD1/2RBkzjsVRHyGqPWg", "3600");
        data.put("zLZbCb8fXZuef5TU2xrZ/g", "0");
        // Delivery prints its stack trace to System.err, so the stream is captured and restored in
        // finally.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            PushService.deliver(app, data);
        } finally {
            System.setErr(oldErr);
        }
        // PushMessage.exists queries the table by its hidden name, no SQL name unless quoted,
        // so nothing is saved and no arrival is announced
        String trace = err.toString();
        // The captured trace is the assertion message, so a failure shows what was printed; it
        // must show an SQLiteException raised in PushMessage.exists, called from
        // PushEntityFactory.create in deliver.
        assertTrue(trace, trace.contains("SQLiteException")
                && trace.contains("at unnamed.PushMessage.exists")
                && trace.contains("at unnamed.PushEntityFactory.create")
                && trace.contains("at pushservice.PushService.deliver"));
    }

    @Test
    public void interceptorKeepsMessagesBack() throws Exception {
        // With keepBack true the interceptor still sees both valid messages, but neither is shown.
        keepBack = true;
        PushMessageDispatcher.getInstance().dispatch(app, twoAndMalformed());
        assertEquals(2, intercepted.size());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void richMessageShowsItsImage() throws Exception {
        // An 8 by 8 PNG is generated for the server to return as the image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/banner.png";
            PushMessageDispatcher.getInstance().dispatch(app, Arrays.asList(
                    message("m4", payload(1, 4, "Event", "Dragons are here", "k4", url))));
            // The image is downloaded asynchronously, so this polls up to about five seconds (100
            // rounds of 50 ms) for notification 4.
            for (int i = 0; i < 100 && shadowOf(nm).getNotification(4) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        Notification shown = shadowOf(nm).getNotification(4);
        assertNotNull(shown);
        assertEquals("Event", shown.extras.getString(Notification.EXTRA_TITLE));
        // The downloaded image is attached as the notification's picture extra.
        assertTrue(shown.extras.containsKey(Notification.EXTRA_PICTURE));
    }
}
