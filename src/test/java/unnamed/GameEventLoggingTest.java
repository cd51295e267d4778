/*
 * Sends game-side log calls through the JS bridge and the SDK facade into the analytics module,
 * started here as in AnalyticsModuleTest, and reads what was stored with that class's helpers. A
 * second test swaps the facade's static logger for a recorder to see which bundles the facade
 * passes on, and puts the original back afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.sylatec.library.BaseSylaTecSDK;
import com.sylatec.library.SylaTecSDK;
import com.sylatec.library.SylatecSDKJSAPI;
import com.sylatec.library.ACB;
import com.sylatec.library.util.Configurations;
import com.sylatec.library.util.CurrencyTypeCheckUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import alex.processor.AlexProcessor;
import org.alex.analytics.biz.core.domain.AppEvent;

/** The game's log calls through the facades into the analytics module's queue and store. */
@RunWith(RobolectricTestRunner.class)
public class GameEventLoggingTest {
    /**
     * The field names that each object in logEvent's JSON array uses for a parameter's name and
     * value; callers use them as they stand.
     */
    private static final String KEY = "umPiCcAfQhN3RqUYZRgEjA";
    private static final String VALUE = "y2vW8dQP9GTXtjfSyDRJrg";

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext3.setContext(app);
        // Configurations is initialised before the module, together with the shared context.
        Configurations.init(app);
        AnalyticsBootstrap.initialized = false;
        AlexProcessor.getInstance().initialized = false;
        EventLevel.init(app, ACB.class);
        AnalyticsModuleTest.idle();
    }

    @Test
    public void gameEventsAreCheckedQueuedAndStored() throws Exception {
        // Each array object pairs a suffixed name with its value, so "score_l" becomes an int 5
        // and "stage_s" a string, both stored without their suffixes.
        SylatecSDKJSAPI.logEvent(67240011,
                "[{\"" + KEY + "\":\"score_l\",\"" + VALUE + "\":5},{\"" + KEY + "\":\"stage_s\",\"" + VALUE + "\":\"forest\"}]");
        Bundle level = new Bundle();
        level.putLong("level_l", 2);
        SylaTecSDK.logEvent(67240013, level);
        // the SDK's own keys are hidden tokens without the suffixes the checks need: refused (README)
        SylaTecSDK.logTaskBegin("m1", "main", "type", "me", "src");

        List<AppEvent> stored = AnalyticsModuleTest.storedAfterFlush();
        JSONObject first = AnalyticsModuleTest.params(AnalyticsModuleTest.find(stored, 67240011));
        assertEquals(5, first.getInt("score"));
        assertEquals("forest", first.getString("stage"));
        assertEquals(2, AnalyticsModuleTest.params(AnalyticsModuleTest.find(stored, 67240013)).getLong("level"));
        // No event with this id may be stored.
        assertNull(AnalyticsModuleTest.find(stored, 84021877));
    }

    /** The facade's own rules: the currency whitelist, the register status and the custom-event tag. */
    @Test
    public void facadeRulesShapeOrStopTheEvent() {
        List<Bundle> sent = new ArrayList<>();
        Event3 logger = BaseSylaTecSDK.sLogger;
        // The override records each bundle instead of dispatching it, so the facade's rules can be
        // seen without the analytics queue.
        BaseSylaTecSDK.sLogger = new Event3("rec", 0, false, false) {
            @Override
            public Event3 dispatchNowWithBundle(int eventId, Bundle params) {
                sent.add(params);
                return this;
            }
        };
        try {
            // the whitelist's codes are hidden tokens: a caller passes one as it stands
            String listed = CurrencyTypeCheckUtils.CURRENCY_TYPE_WHITE_LIST.get(0);
            SylaTecSDK.logPaySuccess("order1", "com.fenrivex", listed, 1.99, 0L, "s1", 7L);
            SylaTecSDK.logPaySuccess("order2", "com.fenrivex", "XYZ", 1.99, 0L, "s1", 7L);
            // A listed currency code is passed on unchanged under this key, while "XYZ", which is
            // not listed, is replaced by DEFAULT_DESCRIPTION.
            assertEquals(listed, sent.get(0).getString("BBCPyRMBfnqFCKqB+Gs+8Q"));
            assertEquals(BaseSylaTecSDK.DEFAULT_DESCRIPTION, sent.get(1).getString("BBCPyRMBfnqFCKqB+Gs+8Q"));

            assertThrows(IllegalArgumentException.class, () -> SylaTecSDK.logRegister("t", "a", 1, 3));
            assertThrows(IllegalArgumentException.class, () -> SylaTecSDK.GetSDK().logCustomEvent("e", "no markers"));
            // Both calls threw before reaching the logger, so only the two payment bundles were
            // recorded.
            assertEquals(2, sent.size());
        } finally {
            BaseSylaTecSDK.sLogger = logger;
        }
    }
}
