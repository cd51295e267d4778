/*
 * Tests the communicator bridge that links the SDK to AppLovinCommunicator. A subscriber collects
 * the messages published on a topic. The first test sends an event through the SDK context's event
 * tracker and checks what is published. It then publishes a message from another communicator id
 * on the main topic and checks that this becomes an HTTP GET to the local AdTestServer. The second
 * test initializes one adapter twice through the adapter tracker and checks that only one result
 * is logged and published. Each test gets a new server and SdkContext, and the server is stopped
 * afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorPublisher;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Communicator job: the bridge publishes the SDK's events and adapter initialization results, and
 * turns postback messages into postbacks to the (local) server. Topics and keys are the tokens
 * the bridge uses.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCommunicatorModuleTest {

    /**
     * Topic names and bundle keys are compared as exact strings with what the bridge uses.
     */
    private static final String EVENT_TOPIC = "kNF9oFJxJ2nTUJo4cX6ulfDKF97OrhguMkx2lioGhuY",
            INIT_TOPIC = "9IYL6V3fmZ3saN5/rr87vKpqAX/Rq5R4/T4ye5CEORw", NAME = "d3Iz1HoF0F1T7cWuVzRIww",
            CODE = "PIjrEf9Lk3ZIOLLio8Q2Gg", URL = "wNebspjD/5a5JnaCjSOKhg", PARAMETERS = "3fghfgNOQYPKQKyIinTawA";

    /** A network's adapter, as AdapterRegistry loads one by class name. */
    public static class NetworkAdapter implements MaxAdapter {
        public NetworkAdapter(AppLovinSdk sdk) {
        }

        @Override
        public String getSdkVersion() {
            return "1.0";
        }

        @Override
        public String getAdapterVersion() {
            return "1.0.0";
        }

        @Override
        public void initialize(Object parameters, Activity activity, OnCompletionListener listener) {
            // Reports success synchronously with a null message, so the result exists as soon as
            // initializeAdapter returns; the test asserts without waiting, and the published code
            // is 1.
            listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
        }
    }

    /**
     * Filled by the subscriber; the tests read it right after publishing, so delivery happens
     * during the publish call.
     */
    private final List<AppLovinCommunicatorMessage> messages = new ArrayList<>();
    private AdTestServer server;
    private String base;
    private List<String> received;
    private SdkContext sdk;
    private AppLovinCommunicator communicator;

    private final AppLovinCommunicatorSubscriber listener = new AppLovinCommunicatorSubscriber() {
        @Override
        public String getCommunicatorId() {
            return "game";
        }

        @Override
        public void onMessageReceived(AppLovinCommunicatorMessage message) {
            messages.add(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdTestServer();
        base = server.url();
        // The server's own request list, shared with it, so requests it records show up here.
        received = server.requests;
        sdk = new SdkContext(RuntimeEnvironment.getApplication(), "key");
        communicator = AppLovinCommunicator.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventsArePublishedAndPostbackMessagesBecomePostbacks() throws Exception {
        // Subscribing comes before sending, otherwise the event would not be captured.
        communicator.subscribe(listener, EVENT_TOPIC);
        CommunicatorBridge bridge = sdk.getEventTracker();

        // The JSON argument comes back as a nested Bundle inside the event, under its own key.
        bridge.sendEvent("shown", "ad-1", 2, new JSONObject().put("placement", "menu"));
        assertEquals(1, messages.size());
        Bundle event = messages.get(0).getMessageData();
        assertEquals("shown", event.getString(NAME));
        assertEquals("menu", event.getBundle("xnKIHZvKFaPXgxqVeZzECw").getString("placement"));

        Bundle postback = new Bundle();
        postback.putString(URL, base + "/pb");
        Bundle parameters = new Bundle();
        parameters.putString("k", "v");
        postback.putBundle(PARAMETERS, parameters);
        // The message comes from another communicator id on the main topic. Its URL plus its
        // parameters as a query, base + "/pb" and k=v, gives the request "GET /pb?k=v"; on failure
        // the assert message lists every request.
        communicator.getMessagingService().publish(CommunicatorMessageImpl.create(postback, CommunicatorTopics.MAIN_TOPIC,
                new AppLovinCommunicatorPublisher() {
                    @Override
                    public String getCommunicatorId() {
                        return "other-sdk";
                    }
                }, false));
        assertTrue(String.valueOf(received), received.contains("GET /pb?k=v"));
    }

    @Test
    public void anAdaptersFirstInitResultIsLoggedAndPublishedOnce() {
        communicator.subscribe(listener, INIT_TOPIC);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterSpec spec = new AdapterSpec(NetworkAdapter.class.getName());

        sdk.getAdapterTracker().initializeAdapter(spec, activity);
        // The second call leaves both the init log and the published messages at one entry.
        sdk.getAdapterTracker().initializeAdapter(spec, activity);

        assertEquals(1, sdk.getAdapterTracker().getInitLog().length());
        assertTrue(sdk.getAdapterTracker().isAdapterInitialized(spec));
        assertEquals(1, messages.size());
        assertEquals(1, messages.get(0).getMessageData().getInt(CODE));
    }
}
