/*
 * Robolectric tests of the analytics agent: starting it sets up monitors and requests whose frames
 * reach the static Router.ROUTED list. startTracking clears that list and starts the agent with a
 * 10 s session timeout before each test. Frames arrive from background threads, so the helpers
 * read the list under its lock and poll for up to 5 s: frame() returns the nth frame of a type as
 * JSON, routed() returns the event itself, tags() collects GENERIC tag values and count() waits
 * 200 ms before counting. drain() blocks until a publisher has run a marker task. A final test
 * drives FrameProcessor directly, pairing start and end frames by key and closing open ones when a
 * session-expired error passes through.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrackingModuleTest {

    private Application app;

    @Before
    public void startTracking() {
        // Cleared before start, so every frame seen comes from this test's own start.
        Router.ROUTED.clear();
        app = RuntimeEnvironment.getApplication();
        new AnalyticsAgent.Builder().withSessionTimeout(10000L).start(app, "key");
    }

    /** Waits for the n-th frame of a type (1-based) and returns its payload as JSON. */
    private static JSONObject frame(FrameType type, int n) throws Exception {
        // Matching events are copied under the lock and checked outside it; each round sleeps 10
        // ms, for about 5 s in all.
        for (int i = 0; i < 500; i++) {
            List<Event> seen = new ArrayList<Event>();
            synchronized (Router.ROUTED) {
                for (Event e : Router.ROUTED) {
                    if (e.getType() == type) seen.add(e);
                }
            }
            if (seen.size() >= n) {
                // n counts from 1, so the nth match is at index n-1.
                return ((BasePayload) seen.get(n - 1).getPayload()).toJson();
            }
            Thread.sleep(10);
        }
        // The message gives the total number routed, to help tell a missing type from no traffic
        // at all.
        throw new AssertionError("no frame " + type + " #" + n + " in " + Router.ROUTED.size());
    }

    private static int count(FrameType type) throws Exception {
        // Waits a fixed 200 ms, then counts. Tests call it after frame() to show that no further
        // frame of that type followed.
        Thread.sleep(200);
        int n = 0;
        synchronized (Router.ROUTED) {
            for (Event e : Router.ROUTED) {
                if (e.getType() == type) n++;
            }
        }
        return n;
    }

    @Test
    public void startCountsLaunchesAndLogEventRoutesReportFrames() throws Exception {
        // The first launch frame's JSON holds exactly one field. A second start in the same test
        // must raise the count to 2.
        assertEquals(1, frame(FrameType.LAUNCH_COUNT, 1).length());
        new AnalyticsAgent.Builder().start(app, "key");
        assertEquals(2L, ((LaunchCountPayload) routed(FrameType.LAUNCH_COUNT, 2).getPayload()).count);

        // The parameter map is expected as a JSON string stored under the event name.
        FlurryLogger.logEvent("level_up", Collections.singletonMap("level", "3"));
        EventsPayload events = (EventsPayload) routed(FrameType.REPORT, 1).getPayload();
        assertEquals("{\"level\":\"3\"}", events.events.get("level_up"));
    }

    private static Event routed(FrameType type, int n) throws Exception {
        // Waits through frame(), then walks the list again to return the nth Event itself, so its
        // typed payload can be read.
        frame(type, n);
        int k = 0;
        synchronized (Router.ROUTED) {
            for (Event e : Router.ROUTED) {
                if (e.getType() == type && ++k == n) return e;
            }
        }
        throw new AssertionError();
    }

    /** The tags of the GENERIC frames that carry the given key, once there are n of them. */
    private static List<String> tags(String key, int n) throws Exception {
        for (int i = 0; i < 500; i++) {
            List<String> values = new ArrayList<String>();
            synchronized (Router.ROUTED) {
                for (Event e : Router.ROUTED) {
                    // Only GENERIC frames carrying the key count; values keep their routing order.
                    if (e.getType() == FrameType.GENERIC && ((TagsPayload) e.getPayload()).tags.containsKey(key)) {
                        values.add(((TagsPayload) e.getPayload()).tags.get(key));
                    }
                }
            }
            if (values.size() >= n) return values;
            Thread.sleep(10);
        }
        throw new AssertionError("fewer than " + n + " frames with " + key);
    }

    private static void drain(Publisher<?> publisher) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // Returns once this task, posted after the earlier ones, has run. Tests use it as a
        // barrier before changing monitor state.
        publisher.post(new Task() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void lifecycleStepsReachTheRouterAndBackgroundFollowsTheLastStop() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // setup() yields three steps. pause() and stop() add PAUSED and STOPPED, then BACKGROUND,
        // because the only activity has stopped.
        assertEquals("[CREATED, STARTED, RESUMED]", tags("event", 3).toString());
        controller.pause().stop();
        assertEquals("[CREATED, STARTED, RESUMED, PAUSED, STOPPED, BACKGROUND]", tags("event", 6).toString());
    }

    @Test
    public void localeAndTimeZoneChangesReachTheRouter() throws Exception {
        Locale before = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        try {
            // The first language tag is the default locale's language, and the first PAGE_NAME
            // frame carries the default zone's id.
            assertEquals(before.getLanguage(), tags("language", 1).get(0));
            assertEquals(zone.getID(), frame(FrameType.PAGE_NAME, 1).getString("name"));
            Locale.setDefault(Locale.FRANCE);
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            // The receivers are called directly with empty intents instead of through a broadcast.
            // The second country tag is then FR, from Locale.FRANCE.
            AnalyticsAgent.localeMonitor.localeReceiver.onReceive(app, new Intent());
            AnalyticsAgent.timeZoneMonitor.timeZoneReceiver.onReceive(app, new Intent());
            assertEquals("FR", tags("country", 2).get(1));
            assertEquals("Asia/Tokyo", frame(FrameType.PAGE_NAME, 2).getString("name"));
        } finally {
            Locale.setDefault(before);
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void networkStateReachesTheRouterAsItsType() throws Exception {
        // Without the network-state permission the monitor reports connected with no network type.
        assertEquals("NONE", frame(FrameType.NETWORK, 1).getString("type"));
        // Publishing on the monitor directly must route a second frame with the new type.
        AnalyticsAgent.networkMonitor.publish(new NetworkState(NetworkType.WIFI, true));
        assertEquals("WIFI", frame(FrameType.NETWORK, 2).getString("type"));
    }

    @Test
    public void locationStateChangesReachTheRouterAsStatusFrames() throws Exception {
        JSONObject first = frame(FrameType.STATUS, 1);
        // The location frame reports it as enabled, but not permitted, since the test grants no
        // location permission.
        assertTrue(first.getBoolean("enabled"));
        assertFalse(first.getBoolean("permitted"));
        // The flag is changed first, so the STATE_CHANGED event routes a frame with enabled false.
        // A DEFAULT event adds no STATUS frame, so the count stays 2.
        AnalyticsAgent.locationMonitor.enabled = false;
        AnalyticsAgent.bus.publish(new Event2(EventType.STATE_CHANGED));
        assertFalse(frame(FrameType.STATUS, 2).getBoolean("enabled"));
        AnalyticsAgent.bus.publish(new Event2(EventType.DEFAULT));
        assertEquals(2, count(FrameType.STATUS));
    }

    @Test
    public void identityIsSentOnlyWhenEnabledAndChanged() throws Exception {
        IdentityMonitor identity = AnalyticsAgent.identityMonitor;
        // While disabled, a DEFAULT event must send nothing. Once enabled, two events with the
        // same name send user-1 once. Renaming sends user-2, for two frames in all.
        identity.name = "user-1";
        AnalyticsAgent.bus.publish(new Event2(EventType.DEFAULT));
        drain(AnalyticsAgent.bus);
        identity.enabled = true;
        AnalyticsAgent.bus.publish(new Event2(EventType.DEFAULT));
        AnalyticsAgent.bus.publish(new Event2(EventType.DEFAULT));
        drain(AnalyticsAgent.bus);
        identity.name = "user-2";
        AnalyticsAgent.bus.publish(new Event2(EventType.DEFAULT));
        assertEquals("user-1", frame(FrameType.USER_ID, 1).getString("value"));
        assertEquals("user-2", frame(FrameType.USER_ID, 2).getString("value"));
        assertEquals(2, count(FrameType.USER_ID));
    }

    @Test
    public void frameRequestsReachTheRouter() throws Exception {
        // Of 7, 7, 0 and −5, only 7 and 0 are expected as frames: the repeat and the negative
        // value send nothing. The null dispatch comes last, and the test passes only if it throws
        // nothing.
        SettingRequest.set(7);
        SettingRequest.set(7);
        SettingRequest.set(0);
        SettingRequest.set(-5);
        BoolSettingRequest.set(true);
        IdentifierRequest.send();
        EventHub.getInstance().dispatch(ErrorReportRequest.create(3, "failed"));
        EventHub.getInstance().dispatch(new FlushRequest(new IntPayload(1)));
        EventHub.getInstance().dispatch(null);
        // The JSON keys are compared as the stored strings, unchanged.
        assertEquals(7, frame(FrameType.INT_SETTING, 1).getInt("GHCQjz3UvAKz/cNrOjWxU5A7Q5lf9cCSbKo68nEPRLs"));
        assertEquals(0, frame(FrameType.INT_SETTING, 2).getInt("GHCQjz3UvAKz/cNrOjWxU5A7Q5lf9cCSbKo68nEPRLs"));
        assertEquals(2, count(FrameType.INT_SETTING));
        assertTrue(frame(FrameType.BOOL_SETTING, 1).getBoolean("ujaFcqyXruF74rtUWqJWgA"));
        assertEquals("uO5/2dleliO5qz1Lss1vrg", frame(FrameType.IDENTIFIER, 1).getString("EnzusAdOfTJMhE1CruzZetaKm/prMlTqM4kWEoOhKyo"));
        assertEquals(3, frame(FrameType.ERROR_REPORT, 1).getInt("aA4ovC6NypA9er0nT3+6wdaKm/prMlTqM4kWEoOhKyo"));
        frame(FrameType.FLUSH, 1);
    }

    private static Event keyed(String key, boolean start, long time, String header) {
        Map<String, String> headers = new HashMap<String, String>();
        // A single header with value "1" per event makes merging visible, since the end frame is
        // checked for the headers of both its events.
        headers.put(header, "1");
        return new FrameFactory.KeyedRequest(new FrameMeta(key, true, start, 7, time, 0,
                headers, new HashMap<String, String>()));
    }

    @Test
    public void frameProcessorPairsKeyedFramesAndClosesOpenOnesWhenTheSessionExpires() throws Exception {
        final List<Event> out = Collections.synchronizedList(new ArrayList<Event>());
        FrameProcessor processor = new FrameProcessor(new Pipeline() {
            @Override
            public void deliver(Event event) {
                out.add(event);
            }
        });
        // level starts at 1000 and ends at 1250, shop ends without a start, and boss starts at
        // 2000 and is still open when the session-expired error arrives.
        processor.deliver(keyed("level", true, 1000, "a"));
        processor.deliver(keyed("level", false, 1250, "b"));
        processor.deliver(keyed("shop", false, 1300, "c"));
        processor.deliver(keyed("boss", true, 2000, "d"));
        processor.deliver(ErrorReportRequest.create(1, Protocol.Errors.SESSION_EXPIRED.value));
        drain(processor);
        assertEquals(5, out.size());
        FrameMeta end = (FrameMeta) out.get(1).getPayload();
        // The end frame at index 1 pairs with its start: duration 1250 − 1000 = 250, with headers
        // a and b merged.
        assertEquals(250, end.duration);
        assertEquals("[a, b]", new java.util.TreeSet<String>(end.headers.keySet()).toString());
        // Index 3 is an end frame produced for the still-open boss key, with a positive duration.
        FrameMeta closing = (FrameMeta) out.get(3).getPayload();
        assertEquals("boss", closing.key);
        assertFalse(closing.start);
        assertTrue(closing.duration > 0);
        assertEquals(FrameType.ERROR_REPORT, out.get(4).getType());
        // After the expiry boss is no longer open, so its late end must produce nothing.
        processor.deliver(keyed("boss", false, 3000, "e"));
        drain(processor);
        assertEquals(5, out.size());
    }
}
