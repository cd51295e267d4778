/*
 * Drives native ads end to end. NativeAdFetchTask sends GET requests to the configured ad
 * endpoints on a local AdTestServer, and NativeAdLoadTask turns a JSON reply into native ads for
 * an AppLovinNativeAdLoadListener. The listener writes each loaded ad id, or each failure code,
 * into results, so a test's outcome is one ordered list mixing strings and integers. Replies are
 * built by hand with the keys the load task reads; the container object holds values pointing at
 * the server's /started and /click paths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Native ads: the fetch goes to the (local) ad server; a reply's ads become native ads for the
 * listener, or a failure code. Reply keys are the tokens NativeAdLoadTask reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNativeModuleTest {

    /**
     * Holds String ids from onNativeAdsLoaded and Integer codes from onNativeAdsFailedToLoad, so
     * assertions compare mixed lists such as ["a1", "a2", 204].
     */
    private final List<Object> results = new ArrayList<>();
    private AdTestServer server;
    private String base;
    private List<String> received;
    private SdkContext sdk;

    private final AppLovinNativeAdLoadListener listener = new AppLovinNativeAdLoadListener() {
        @Override
        public void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds) {
            for (AppLovinNativeAd ad : nativeAds) {
                results.add(ad.getAdId());
            }
        }

        @Override
        public void onNativeAdsFailedToLoad(int errorCode) {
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

    @Test
    public void fetchTriesTheAdServerThenItsBackupAndEachReplyEndsAtTheHiddenCharset() {
        // Two endpoints are set so the fetch can fall back: first base + "/", then base +
        // "/backup/".
        sdk.putSetting(SettingKeys.AD_ENDPOINT, base + "/");
        sdk.putSetting(SettingKeys.AD_BACKUP_ENDPOINT, base + "/backup/");
        new NativeAdFetchTask(sdk, listener).run();

        // Both requests carry the same path token and zone_id=native, the backup after the
        // primary. The listener still ends with a single failure code, 200.
        assertEquals(Arrays.asList("GET /YvkuvJxrr5PdBOtYtw25tQ?zone_id=native", "GET /backup/YvkuvJxrr5PdBOtYtw25tQ?zone_id=native"), received);
        assertEquals(Collections.singletonList(200), results);
    }

    /**
     * Builds one ad entry whose first value is the id the listener later reads back through
     * getAdId; the second value is "Title <id>".
     */
    private static JSONObject ad(String id) throws Exception {
        return new JSONObject().put("UcSzg6nmE/wqk7r8dZPSZQ", id).put("TMQc0S2idthaycYwQ8PFUg", "Title " + id);
    }

    @Test
    public void twoAdsOfAReplyAreLoadedAndAReplyWithoutAdsFails() throws Exception {
        JSONObject container = new JSONObject()
                .put("1uXhTikcURAlarwioKQfCQ", "Ad CJ7oE3TRoIx7B7XEAQBw9g")
                .put("e4NhKj1zSZbfVi13QMk96Q", base + "/started?id=CJ7oE3TRoIx7B7XEAQBw9g")
                .put("tC3IUEUYJC/jhUATSjiIyeboS4njYDAas40VOuCjWTQ", base + "/click?id=CJ7oE3TRoIx7B7XEAQBw9g");
        // The reply pairs the container object with an array of two ad entries.
        JSONObject reply = new JSONObject().put("dg05Hm2rf85wEwzajLUVTw", container)
                .put("o0EFr+gqS4LdmzuUcIyiwQ", new JSONArray().put(ad("a1")).put(ad("a2")));

        new NativeAdLoadTask(reply, sdk, listener).run();
        // An empty ad array, with a listener, yields failure code 204.
        new NativeAdLoadTask(new JSONObject().put("o0EFr+gqS4LdmzuUcIyiwQ", new JSONArray()), sdk, listener).run();
        // The same empty reply with a null listener must not throw and adds nothing, which is why
        // only one 204 appears.
        new NativeAdLoadTask(new JSONObject().put("o0EFr+gqS4LdmzuUcIyiwQ", new JSONArray()), sdk, null).run();

        assertEquals(Arrays.asList("a1", "a2", 204), results);
    }

    @Test
    public void aReplyWithoutTextTemplateLoadsAndOneWithoutTrackersFails() throws Exception {
        JSONObject container = new JSONObject()
                .put("e4NhKj1zSZbfVi13QMk96Q", base + "/started")
                .put("tC3IUEUYJC/jhUATSjiIyeboS4njYDAas40VOuCjWTQ", base + "/click");
        // This container lacks the key that held the "Ad ..." string in the previous test, and the
        // ad still loads as a1.
        new NativeAdLoadTask(new JSONObject().put("dg05Hm2rf85wEwzajLUVTw", container)
                .put("o0EFr+gqS4LdmzuUcIyiwQ", new JSONArray().put(ad("a1"))), sdk, listener).run();
        // No container, so no trackers: the listener is told the reply is invalid.
        new NativeAdLoadTask(new JSONObject().put("o0EFr+gqS4LdmzuUcIyiwQ", new JSONArray().put(ad("a2"))), sdk, listener).run();

        // a1 comes from the first reply, then -800 from the reply whose ads have no container.
        assertEquals(Arrays.asList("a1", -800), results);
    }
}
