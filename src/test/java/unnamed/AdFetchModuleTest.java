/*
 * Runs the mediated ad fetch and the slot-event, variables and SDK-info post tasks synchronously
 * on the test thread, against a local AdTestServer, and records listener outcomes as strings in
 * results. setUp gives each test a fresh server and SdkContext, and tearDown stops the server. The
 * fetch test points the mediation endpoint setting at the server before running the task. The
 * reply test hands JSON replies straight to MediatedAd, with no network. The post tests expect
 * each task to throw UnsupportedOperationException before any request reaches the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

import java.util.ArrayList;
import java.util.Arrays;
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
 * Mediated ad fetch (job 1) and the slot event, variables and SDK info posts (job 2), run as the SDK runs
 * them, against a local stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFetchModuleTest {

    /**
     * Listener outcomes in call order, as "loaded <adId>" or "failed <unit> <code>". Tests compare
     * the whole list, so any extra callback fails them.
     */
    private final List<String> results = new ArrayList<>();
    private AdTestServer server;
    private String base;
    private List<String> received;
    private SdkContext sdk;

    /**
     * Only load success and load failure are recorded; display, hide and click callbacks are
     * ignored. onAdLoaded casts the ad to AdInfo to read its id, so the SDK must pass that type.
     */
    private final MaxAdListener listener = new MaxAdListener() {
        @Override public void onAdLoaded(MaxAd ad) { results.add("loaded " + ((AdInfo) ad).getAdId()); }
        @Override public void onAdDisplayed(MaxAd ad) { }
        @Override public void onAdHidden(MaxAd ad) { }
        @Override public void onAdClicked(MaxAd ad) { }
        @Override public void onAdLoadFailed(String adUnitId, int errorCode) { results.add("failed " + adUnitId + " " + errorCode); }
        @Override public void onAdDisplayFailed(MaxAd ad, int errorCode) { }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdTestServer();
        base = server.url();
        received = server.requests;
        // A new SdkContext per test keeps settings and stats from one test out of the next.
        sdk = new SdkContext(RuntimeEnvironment.getApplication(), "key");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mediatedFetchBuildsItsRequestAndTheHiddenHttpMethodEndsItInOnAdLoadFailed() {
        // This setting sends the fetch to the local server, so any request that does go out would
        // appear in received.
        sdk.putSetting(SettingKeys.MEDIATION_ENDPOINT, base + "/ad");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new TaskFetchMediatedAd("unit-1", MaxAdFormat.INTERSTITIAL, null, null, activity, sdk, listener).run();

        // setHttpMethod(decode("7M4q...")) is refused by HttpURLConnection: -100, nothing sent.
        assertEquals(Collections.singletonList("failed unit-1 -100"), results);
        assertTrue(received.isEmpty());
        // The fetch count is raised to 1 even though nothing reached the server, so it counts
        // attempts, not successes.
        assertEquals(1, sdk.getStatsManager().get(StatsKey.AD_FETCH_COUNT));
    }

    @Test
    public void theMediatedAdTaskOfAReplyLoadsTwoAdsAndRefusesOneWithoutContent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (JSONObject reply : new JSONObject[]{
                new JSONObject().put("ad_id", "a1").put("ad_content", "<html>1</html>"),
                new JSONObject().put("ad_id", "a2").put("ad_content", "<html>2</html>"),
                new JSONObject().put("ad_id", "a3")}) {
            // Each reply gets its own MediatedAd run, so the three outcomes arrive in array order.
            new MediatedAd("unit-1", MaxAdFormat.INTERSTITIAL, reply, activity, sdk, listener).run();
        }
        // a3 has no ad_content, so it is reported as a failure with code 204 instead of being
        // loaded.
        assertEquals(Arrays.asList("loaded a1", "loaded a2", "failed unit-1 204"), results);
    }

    @Test
    public void slotEventVariablesAndSdkInfoPostsEndWhereTheyUrlEncode() {
        try {
            // The slot moves from INITIAL to LOADING; the run throws before the server sees any
            // request.
            new AdEventPostTask(AdLifecycle.AdSlotState.INITIAL, AdLifecycle.AdSlotState.LOADING, null,
                    MaxAdFormat.INTERSTITIAL, sdk).run();
            fail("StringUtils2.urlEncode:175 names an emptied charset");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // The callback would add "variables" to results, and the empty check at the end shows
            // it never ran.
            new VariablesFetchTask(sdk, () -> results.add("variables")).run();
            fail("StringUtils2.urlEncode:175 names an emptied charset");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            new SdkInfoPostTask(sdk).run();
            fail("StringUtils2.urlEncode:175 names an emptied charset");
        } catch (UnsupportedOperationException expected) {
        }
        // Neither the server nor the listener saw anything, so all three tasks stopped before
        // sending.
        assertTrue(received.isEmpty());
        assertTrue(results.isEmpty());
    }
}
