/*
 * Feeds XmlNode trees straight to VastAdProcessingTask through an AdSpec and records what reaches
 * the AppLovinAdLoadListener: loaded ads and integer failure codes in one list. The node helpers
 * build the element trees. process wraps them in an AdSpec of type AD and runs the task
 * synchronously. The local AdTestServer records any request the task sends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * VAST job: a response's ads → VastAdProcessingTask → AdData with creative, companion files and
 * trackers → the load listener; or -6 with the error trackers posted to the (local) ad server.
 * The element names are hidden tokens (no XML document can carry them), so the trees below are
 * built as ResponseParser2 would hand them over, with the same tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdVastModuleTest {

    // Tokens of VastAdProcessingTask, TrackingUtils, VastAd and VastTracker.
    private static final String INLINE = "BYzrkMtIy2e3TztrC79iIg", AD_SYSTEM = "vXQAHjwqhTyY2la+VrfoFQ",
            ERROR = "tZyC/VpEGAqYHLOfmgPx0w", CREATIVES = "uBB+aH4kBjsrXoXly301Ew",
            COMPANIONS = "jdAjWJW2XN4Qn+6SG2xwrg", LINEAR = "vo+sF1P1LmH6UzJ6763V7Q",
            MEDIA_FILES = "mU61a8XcK79i8AnGSsOvkw", TRACKING_EVENTS = "vrpS81tz6ObkRGz4scZESg",
            TRACKING = "PSXZahICAhcWTIYlYyHQeg", EVENT = "8OSE/+RWqXB+el0i7PGEIg",
            ERROR_CODE_MACRO = "dllNSEtE6IcDV5sruPvj7g", RANDOM_MACRO = "/pIo+hmwcEhXclHu7bXjqQ";

    private AdTestServer server;
    private String base;
    private List<String> received;
    private SdkContext sdk;
    /**
     * Holds AppLovinAd objects from adReceived and Integer codes from failedToReceiveAd, in
     * arrival order.
     */
    private final List<Object> results = new ArrayList<>();
    private final AppLovinAdLoadListener listener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            results.add(ad);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            results.add(errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdTestServer();
        base = server.url();
        received = server.requests;
        sdk = new SdkContext(RuntimeEnvironment.getApplication(), "key");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Element node with an empty, mutable attribute map and the given children in order; text may
     * be null.
     */
    private static XmlNode node(String name, String text, XmlNode... children) {
        return new XmlNode(name, new HashMap<>(), text, Arrays.asList(children));
    }

    /**
     * Leaf node with attributes and text but no children.
     */
    private static XmlNode node(String name, Map<String, String> attributes, String text) {
        return new XmlNode(name, attributes, text, Collections.emptyList());
    }

    private void process(XmlNode... ads) {
        // Both JSON objects are empty, so the spec carries nothing but the ads added next.
        AdSpec spec = new AdSpec(new JSONObject(), new JSONObject(), RequestMethod.AD, sdk);
        // getAds must return a mutable list, since the ads are appended to it in place.
        spec.getAds().addAll(Arrays.asList(ads));
        new VastAdProcessingTask(spec, listener, sdk).run();
    }

    @Test
    public void processingEndsWhereTrackingUtilsNeedsItsHiddenDatePattern() {
        // One Ad whose inline element holds only an error element; its URL on the local server
        // ends with the error-code macro token.
        XmlNode ad = node("Ad", null, node(INLINE, null, node(ERROR, base + "/error?code=" + ERROR_CODE_MACRO)));
        try {
            process(ad);
            fail("TrackingUtils:22 builds a SimpleDateFormat from a hidden pattern");
        } catch (ExceptionInInitializerError expected) {
            assertTrue(expected.getCause() instanceof IllegalArgumentException);
        }
        // No listener callback ran and no request reached the server, so the task stopped before
        // reporting or posting anything.
        assertTrue(results.isEmpty());
        assertTrue(received.isEmpty());
    }
}
