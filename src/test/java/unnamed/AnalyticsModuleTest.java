package unnamed;

import static org.junit.Assert.assertEquals;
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

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.InflaterOutputStream;

import alex.event.EventWriter;
import alex.processor.AlexProcessor;
import alex.processor.ExecutorHelper;
import app.analytics.EventFileStore;
import app.analytics.PrefsHelper;

/** The analytics module as startup joins it: EventLevel.init(app, ACB.class), then its jobs. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsModuleTest {

    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext3.setContext(app);
        // The module is a process-wide singleton; each test starts it afresh on its own app.
        AnalyticsBootstrap.initialized = false;
        AlexProcessor.getInstance().initialized = false;
        EventLevel.init(app, ACB.class);
        idle();
    }

    static void idle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorHelper.executor;
        for (int i = 0; i < 3; i++) {
            Thread.sleep(150);
            while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                Thread.sleep(20);
            }
            CountDownLatch done = new CountDownLatch(1);
            EventWriter.getInstance().post(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    static JSONObject params(AppEvent event) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InflaterOutputStream inflater = new InflaterOutputStream(out)) {
            inflater.write(Base64.decode(event.getEventValue(), Base64.NO_WRAP));
        }
        return new JSONObject(out.toString("UTF-8"));
    }

    @Test
    public void startRegistersReceiversAndCounters() {
        assertEquals(1, PrefsHelper.getInt2("_count_is_t", 0));
        assertEquals(1, PrefsHelper.getInt2("xalex_res_process", 0));
        assertEquals(1, Shadows.shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).size());
        assertEquals(1, Shadows.shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
    }

    @Test
    public void loggedEventsAreCheckedQueuedAndPersisted() throws Exception {
        Event3 logger = EventLevel.getLogger("game");
        Bundle ok = new Bundle();
        ok.putInt("level_l", 3);
        ok.putString("stage_s", "forest");
        logger.dispatchNowWithBundle(67240001, ok);
        logger.dispatchNowWithBundle(67240003, null);
        Bundle badSuffix = new Bundle();
        badSuffix.putString("level", "3");
        logger.dispatchNowWithBundle(67240005, badSuffix);
        logger.dispatchNowWithBundle(67240002, ok);
        idle();

        List<AppEvent> stored = EventFileStore.readEvents("alex_events");
        assertEquals(2, stored.size());
        AppEvent first = stored.get(0).getEventName() == 67240001 ? stored.get(0) : stored.get(1);
        assertEquals("game", first.getModuleName());
        JSONObject json = params(first);
        assertEquals(3, json.getInt("level"));
        assertEquals("forest", json.getString("stage"));
    }
}
