/*
 * Triggers three analytics events and waits for an EventFilter log line naming each event id. The
 * first comes from tapping an update dialog's negative button, the second from handing a crash to
 * the crash handler, the third from a module bridge message. setUp clears the analytics
 * initialized flags and sets up event levels, so each test starts uninitialized. A refusal could
 * surface on another thread, so catchRefusals installs a default uncaught-exception handler that
 * queues anything thrown; restoreHandler puts the previous handler back.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.sylatec.library.ACB;
import com.sylatec.library.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import alex.processor.AlexProcessor;
import app.module.bridge.ModuleBridge;

/**
 * The update, crash and module events handed on to the analytics module: each reaches its checks,
 * which refuse it (keys without the _s/_l/_d/_b suffixes); a refusal is logged and nothing is thrown.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHandOnTest {

    private Application app;
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Collects throwables from any thread once catchRefusals has run; assertRefused requires it to
     * stay empty.
     */
    private final BlockingQueue<Throwable> thrown = new LinkedBlockingQueue<>();

    @Before
    public void startAnalytics() {
        app = RuntimeEnvironment.getApplication();
        AppContext3.setContext(app);
        // Both initialized flags are cleared so an earlier test's initialization does not carry
        // over.
        AnalyticsBootstrap.initialized = false;
        AlexProcessor.getInstance().initialized = false;
        EventLevel.init(app, ACB.class);
        // Saved before any test replaces it, so restoreHandler can put it back.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /**
     * Installed only after each test's setup, so only throwables from the event path itself are
     * queued.
     */
    private void catchRefusals() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
    }

    /**
     * Polls the EventFilter log up to 100 times at 100 ms intervals, about 10 seconds, for a
     * message containing the event id. A match is by substring, and when found it also requires
     * that nothing was thrown meanwhile.
     */
    private void assertRefused(int eventId) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventFilter")) {
                if (item.msg.contains(String.valueOf(eventId))) {
                    assertTrue(thrown.isEmpty());
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("event " + eventId + " was not refused by the analytics checks");
    }

    @Test
    public void updateDialogEventIsRefusedByTheChecks() throws Exception {
        // A fresh UpdateManager replaces the shared instance, so state from earlier tests is not
        // reused.
        UpdateManager.instance = new UpdateManager();
        UpdateSdk.init(app, new UpdateConfig() {
            // A null downloader and a null official URL are enough, since the test only opens the
            // dialog and taps its negative button.
            @Override public Downloader createDownloader() { return null; }
            @Override public String getOfficialUrl() { return null; }
            @Override public int getNotificationIconRes() { return android.R.drawable.stat_sys_download; }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstalledPackage info = new InstalledPackage(new PackageRecord("com.other.game", "Game", 9, "desc", 0,
                "src", "v9", "alias", "", "", "", "", "", "New version 9", "", "", "", "", 0, 7), null);
        // Both predicates accept whatever they are given.
        Dialog dialog = UpdateFlow.showUpdateDialog(activity, info, "src", c -> true, c -> true);
        catchRefusals();
        // Tapping the negative button is what emits event 67305333.
        dialog.getWindow().getDecorView().findViewById(R.id.nox_dialog_neg_button).performClick();
        assertRefused(67305333);
    }

    @Test
    @Config(shadows = CrashModuleFileNames.class)
    public void crashCountEventIsRefusedByTheChecks() throws Exception {
        // Clearing these static fields lets HeraInitializer install the handler again and set
        // instance, which the test then calls directly.
        CrashHandler.installed = false;
        CrashHandler.instance = null;
        HeraInitializer.init(app, new ClientIdHelper() {
            @Override
            public String getServerUrl() {
                // Points any crash upload at loopback port 1, where none of these tests' servers
                // listen.
                return "http://127.0.0.1:1/crash/";
            }
        });
        catchRefusals();
        // Called directly instead of throwing, so the test thread survives and only the handler's
        // event path runs.
        CrashHandler.instance.handleCrash(Thread.currentThread(), new IllegalStateException("boom"));
        assertRefused(67301749);
    }

    @Test
    public void moduleEventIsRefusedByTheChecks() throws Exception {
        catchRefusals();
        // The module name "cleaner" and the message "stopped" produce event 67255413.
        new ModuleBridge.ModuleCallback("cleaner").onMessage("stopped");
        assertRefused(67255413);
    }
}
