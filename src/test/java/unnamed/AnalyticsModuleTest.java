/*
 * Drives the analytics module under Robolectric the way app startup does: each test clears the
 * module's process-wide init flags, calls EventLevel.init with ACB, and waits for its background
 * work to settle before asserting. Logged events pass from the logger into EventWriter.
 * storedAfterFlush advances the writer looper's clock through the delayed upload and save steps,
 * then reads the saved batch back from the event file store, and params inflates each event's
 * value into JSON. Upload tests start a local HTTP server that records request bodies and answers
 * with a fixed FlatBuffers reply. The module reaches that server through LocalUrls' static url.
 * The helpers are static so GameEventLoggingTest can reuse them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.sylatec.library.ACB;

import org.alex.analytics.biz.core.domain.AppEvent;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.InflaterOutputStream;

import com.google.flatbuffers.FlatBufferBuilder;
import com.sun.net.httpserver.HttpServer;

import alex.collector.CollectorRegistry;
import alex.event.EventWriter;
import alex.processor.AlexProcessor;
import alex.processor.ExecutorHelper;
import app.analytics.EventFileStore;
import app.analytics.PrefsHelper;
import app.analytics.UsageStatsStore;
import analytics.upload.UploadLauncher;
import app.config.ConfigKeys;
import app.keys.KeyHolder;
import app.metrics.AlexInstanceInfo;
import app.upload.PublicKeyInfo;

/** The analytics module as startup joins it: EventLevel.init(app, ACB.class), then its jobs. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsModuleTest {

    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The context is set before EventLevel.init so that init and the assertions work against
        // the same application object.
        AppContext3.setContext(app);
        // The module is a process-wide singleton; each test starts it afresh on its own app.
        AnalyticsBootstrap.initialized = false;
        AlexProcessor.getInstance().initialized = false;
        EventLevel.init(app, ACB.class);
        // Init hands work to the shared executor and the EventWriter; waiting here lets the
        // receivers and counters exist before a test looks at them.
        idle();
    }

    /**
     * Waits in three rounds. Each round sleeps 150 ms, polls until the shared executor has no
     * active or queued task, then posts a latch to the EventWriter and allows it 5 s to run.
     * Repeating the round covers work that the executor hands to the writer, or the writer hands
     * back. The cast assumes ExecutorHelper.executor is a ThreadPoolExecutor.
     */
    static void idle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorHelper.executor;
        for (int i = 0; i < 3; i++) {
            Thread.sleep(150);
            while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                Thread.sleep(20);
            }
            CountDownLatch done = new CountDownLatch(1);
            // The latch counts down only once the writer reaches this task, so the await fails the
            // test if the writer stays busy or stuck for more than 5 s.
            EventWriter.getInstance().post(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    /**
     * Event values are Base64 text without line breaks of zlib-deflated UTF-8 JSON; this undoes
     * both steps.
     */
    static JSONObject params(AppEvent event) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InflaterOutputStream inflater = new InflaterOutputStream(out)) {
            inflater.write(Base64.decode(event.getEventValue(), Base64.NO_WRAP));
        }
        return new JSONObject(out.toString("UTF-8"));
    }

    @Test
    public void startRegistersReceiversAndCounters() {
        // One init leaves this counter at 1; a second, unreset init in the same test would raise
        // it.
        assertEquals(1, PrefsHelper.getInt2("_count_is_t", 0));
        assertTrue(StatsCounterHandler.counters.containsKey("xalex_res_process"));
        // Exactly one receiver each for screen on and screen off: a duplicate registration would
        // show up as 2.
        assertEquals(1, Shadows.shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).size());
        assertEquals(1, Shadows.shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
    }

    @Test
    public void loggedEventsAreCheckedQueuedAndPersisted() throws Exception {
        Event3 logger = EventLevel.getLogger("game");
        Bundle ok = new Bundle();
        ok.putInt("level_l", 3);
        ok.putString("stage_s", "forest");
        // Keys carry a type suffix, "_l" or "_s"; the stored JSON holds them with the suffix
        // stripped, as the level and stage checks below show.
        logger.dispatchNowWithBundle(67240001, ok);
        logger.dispatchNowWithBundle(67240003, null);
        Bundle badSuffix = new Bundle();
        badSuffix.putString("level", "3");
        // This key has no type suffix.
        logger.dispatchNowWithBundle(67240005, badSuffix);
        logger.dispatchNowWithBundle(67240002, ok);

        // ACB has no server setting here, so the upload fails and the batch is saved.
        List<AppEvent> stored = storedAfterFlush();
        // Four events go in and only two are stored: the checks drop the others before they reach
        // the queue.
        assertEquals(2, stored.size());
        // The stored order is not relied on, so the 67240001 event is taken from whichever of the
        // two slots holds it.
        AppEvent first = stored.get(0).getEventName() == 67240001 ? stored.get(0) : stored.get(1);
        assertEquals("game", first.getModuleName());
        JSONObject json = params(first);
        // The value was put as an int under "level_l" and is read back under "level".
        assertEquals(3, json.getInt("level"));
        assertEquals("forest", json.getString("stage"));
    }

    @Test
    public void overlongValueIsReplacedUnderTheStrippedKey() throws Exception {
        Bundle long2000 = new Bundle();
        // new char[2000] holds 2000 NUL characters; replace turns each into 'x', giving a
        // 2000-character value.
        long2000.putString("note_s", new String(new char[2000]).replace('\0', 'x'));
        EventLevel.getLogger("game").dispatchNowWithBundle(67240007, long2000);

        JSONObject json = params(find(storedAfterFlush(), 67240007));
        // The replacement text carries the original length: 2000 characters become
        // "overlong_value_2000", stored under "note" with the suffix stripped.
        assertEquals("overlong_value_2000", json.getString("note"));
        assertFalse(json.has("note_s"));
    }

    /**
     * Each of the three rounds first settles the executor and the writer, then moves the writer's
     * looper 1100 ms ahead. That passes the 0.5 s upload and the 1 s save in one round, and leaves
     * two more rounds for steps those schedule, such as the 0.2 s retry. A final idle settles the
     * file write, and the batch is then read from "alex_events".
     */
    static List<AppEvent> storedAfterFlush() throws Exception {
        // The writer's delayed steps (upload 0.5 s, save 1 s, retry save 0.2 s) run on Robolectric's clock.
        for (int i = 0; i < 3; i++) {
            idle();
            Shadows.shadowOf(EventWriter.getInstance().handler.getLooper()).idleFor(Duration.ofMillis(1100));
        }
        idle();
        return EventFileStore.readEvents("alex_events");
    }

    /**
     * A linear scan that returns the first event with the id, or null, which the tests use to mean
     * "not stored".
     */
    static AppEvent find(List<AppEvent> events, int id) {
        for (AppEvent event : events) {
            if (event.getEventName() == id) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void statusMergesHostCollectorAndCheckedModuleCollectors() {
        // The host's collector writes a plain key, while the registry collector writes a suffixed
        // one. collectStatus merges both and strips "_l", so "gold" holds 12 and "gold_l" is gone.
        EventLevel.setStatusCollector(status -> status.putString("mode", "story"));
        CollectorRegistry.getCollectors().add((status, context) -> status.putInt("gold_l", 12));
        Bundle status = AlexProcessor.getInstance().collectStatus();
        assertEquals("story", status.getString("mode"));
        assertEquals(12, status.getInt("gold"));
        assertFalse(status.containsKey("gold_l"));
    }

    @Test
    public void commandsLogUsageTimeAndRespectLiveTimeSwitch() throws Exception {
        Bundle usage = new Bundle();
        // A command bundle with code 0x20, the name "main" and 60000 ms leads to event 67279221
        // carrying "main_p_t_c_s" and the same 60000 ms duration.
        usage.putInt("a_bg_cad_key", 0x20);
        usage.putString("b_k_p_n", "main");
        usage.putLong("b_k_p_u_t", 60000L);
        AlexProcessor.getInstance().handleRemoteCommand(usage);
        idle();
        // Turns live-time tracking off while storing a time 60 s ahead under "l_d_t_f_a_l", so
        // that only the switch can explain a missing live-time event.
        PrefsHelper.getPrefsEditor().putInt(ConfigKeys.ENABLE_TRACK_APP_LIVE_TIME.name, 0)
                .putLong("l_d_t_f_a_l", System.currentTimeMillis() + 60000L).apply();
        Bundle screen = new Bundle();
        screen.putInt("a_bg_cad_key", 0x80);
        AlexProcessor.getInstance().handleRemoteCommand(screen);
        // CommandEngine logs 300 ms later, stamping the daily first-active time before it sends.
        for (int i = 0; i < 100 && UsageStatsStore.getDailyFirstActiveTime() == 0; i++) {
            Thread.sleep(50);
        }

        List<AppEvent> stored = storedAfterFlush();
        AppEvent process = find(stored, 67279221);
        JSONObject json = params(process);
        assertEquals("main_p_t_c_s", json.getString("name_s"));
        assertEquals(60000L, json.getLong("duration_l"));
        // Event 67293045 carries the same 60000 ms duration.
        assertEquals(60000L, params(find(stored, 67293045)).getLong("duration_l"));
        // Live-time tracking is off: no live-time event even with a stored time after now.
        assertNull(find(stored, 67292789));
    }

    /** Stands in for the analytics server: records each body, answers with a ReportResponse. */
    static HttpServer server(BlockingQueue<byte[]> bodies, int code) throws Exception {
        // Port 0 lets the system pick a free port on loopback; tests read it back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/alexAnalytics", exchange -> {
            // Each request body is queued before the reply is built; a test takes it from the
            // queue afterwards.
            bodies.add(exchange.getRequestBody().readAllBytes());
            FlatBufferBuilder b = new FlatBufferBuilder();
            // The inner table has six slots: two ints, 50 and 10, and four true booleans. The 50
            // is what the test later reads back as the upload event-count limit.
            b.startTable(6);
            b.addInt(1, 50, 0);
            b.addInt(2, 10, 0);
            b.addBoolean(0, true, false);
            b.addBoolean(3, true, false);
            b.addBoolean(4, true, false);
            b.addBoolean(5, true, false);
            int flags = b.endTable();
            int message = b.createString("ok");
            // The outer table holds the inner table at slot 4, the "ok" message at 3 and ints 7, 1
            // and 0 at slots 2, 1 and 0. Because 0 equals the default, FlatBuffers leaves slot 0
            // out and a reader gets 0 from the default.
            b.startTable(5);
            b.addOffset(4, flags, 0);
            b.addOffset(3, message, 0);
            b.addInt(2, 7, 0);
            b.addInt(1, 1, 0);
            b.addInt(0, 0, 0);
            b.finish(b.endTable());
            byte[] reply = b.sizedByteArray();
            // The status code comes from the caller, so a test can answer with something other
            // than 200.
            exchange.sendResponseHeaders(code, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * AlexInstanceInfo receives this class's name, not an instance, so the address reaches it
     * through the static url field, which must be set before an upload starts.
     */
    public static class LocalUrls extends ServerUrlConfig {
        static String url;

        @Override
        public String getServerUrl() {
            return url;
        }

        @Override
        public String getAdvertisementServerUrl() {
            return url;
        }
    }

    /**
     * Starts an upload whose callback puts the result code into a one-slot queue, then waits up to
     * 10 s. Integer.MIN_VALUE stands for "no callback came", so a timeout cannot pass for a real
     * code. The idle afterwards lets follow-up work, such as storing the reply's values, finish
     * before the test reads it.
     */
    static int upload(Bundle status, AlexInstanceInfo info) throws Exception {
        BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(1);
        UploadLauncher.upload(status, info, codes::add);
        Integer code = codes.poll(10, TimeUnit.SECONDS);
        idle();
        return code == null ? Integer.MIN_VALUE : code;
    }

    @Test
    public void statusRecordIsUploadedAndReplyKnobsStored() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // A fresh 1024-bit RSA public key, in its standard encoded form, is installed as the
        // default key with id 1, which the upload path takes from KeyHolder.
        KeyHolder.defaultKey = new PublicKeyInfo(1, generator.generateKeyPair().getPublic().getEncoded());
        BlockingQueue<byte[]> bodies = new ArrayBlockingQueue<>(4);
        HttpServer server = server(bodies, 200);
        try {
            LocalUrls.url = "http://127.0.0.1:" + server.getAddress().getPort();
            EventLevel.setStatusCollector(status -> status.putString("score", "42"));
            Bundle status = AlexProcessor.getInstance().collectStatus();
            // 0 is the code the launcher reports for this success reply.
            assertEquals(0, upload(status, new AlexInstanceInfo(LocalUrls.class.getName())));

            // The body is raw deflate: Inflater(true) expects no zlib header.
            DataInputStream in = new DataInputStream(new InflaterInputStream(
                    new ByteArrayInputStream(bodies.take()), new Inflater(true)));
            // The header is read in this order: two bytes, 8 and 0, the body length, the body's
            // CRC32, 45 skipped bytes (4+4+1+32+4), then the body itself.
            assertEquals(8, in.readByte());
            assertEquals(0, in.readByte());
            byte[] body = new byte[in.readInt()];
            int crc = in.readInt();
            in.skipBytes(4 + 4 + 1 + 32 + 4);
            in.readFully(body);
            CRC32 crc32 = new CRC32();
            crc32.update(body);
            // CRC32 yields an unsigned 32-bit value in a long, so it is cast to int to match the
            // signed int read from the stream.
            assertEquals(crc, (int) crc32.getValue());
            byte[] unmasked = new byte[body.length];
            // Each body byte is XORed with 127 to undo the masking; ISO-8859-1 then maps every
            // byte to one char, so the status key can be searched for in otherwise binary data.
            for (int i = 0; i < body.length; i++) {
                unmasked[i] = (byte) (body[i] ^ 127);
            }
            assertTrue(new String(unmasked, StandardCharsets.ISO_8859_1).contains("score"));
            assertEquals(50, ConfigKeys.MAX_EVENT_COUNT_FOR_UPLOAD.getValue());
            assertTrue(ConfigKeys.ENABLE_UPLOAD_EXTENDED_BASIC_PARAMETERS.isEnabled());
            // One successful status upload raises this counter to 1.
            assertEquals(1, PrefsHelper.getInt2("_count_sus_t", 0));

            // An upload that throws (ACB has no server setting here) leaves the launcher free.
            upload(status, AlexProcessor.getInstance().getAppInfo());
            // Whatever this second upload returns, the launcher's uploading flag must be false
            // again afterwards, or later uploads could not start.
            assertFalse(UploadLauncher.getUploading().get());

            // Logged events go out as one batch to the same server and leave nothing saved.
            AlexProcessor.getInstance().appInfo = new AlexInstanceInfo(LocalUrls.class.getName());
            EventLevel.getLogger("game").dispatchNowWithBundle(67240001, null);
            EventLevel.getLogger("game").dispatchNowWithBundle(67240003, null);
            assertTrue(storedAfterFlush().isEmpty());
            assertTrue(bodies.poll(5, TimeUnit.SECONDS).length > 0);
        } finally {
            // stop(0) shuts the server down at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
