/*
 * Exercises the crash module the way startup wires it: HeraInitializer.init with a server URL
 * supplier, then PluginInitializer.initialize. It then drives the installed CrashHandler with a
 * real uncaught exception and a caught throwable sent through CrashReporter, and goes on to the
 * upload and details activities, the HTTP poster and the file housekeeping. Activities and
 * services the module starts are read from Robolectric's shadow application, and each carries its
 * ReportConfig as a serializable extra under KEY. Before each test CrashHandler's static install
 * state is cleared. Afterwards the previous default uncaught-exception handler is put back, so a
 * handler installed here does not outlive the test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.hera.crash.upload.HeraCrashDetailsActivity;
import org.hera.crash.upload.HeraCrashService;
import org.hera.crash.upload.HeraCrashUploadActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrashModuleFileNames.class)
public class CrashModuleTest {

    /**
     * The extra name under which the report config travels in intents, worked out once at class
     * load through StringDecoder.
     */
    private static final String KEY = StringDecoder.decode("RFozYxQXQ8fLw9neejtu7w");

    private Application app;
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * The upload test replaces this with its local server's address before calling start(),
     * because the supplier below reads the field at call time.
     */
    private String serverUrl = "http://127.0.0.1:1/crash/";

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Clearing the static flag and instance lets start() install a new handler in every test.
        CrashHandler.installed = false;
        CrashHandler.instance = null;
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /** Startup's two calls: HeraInitializer.init then PluginInitializer.initialize. */
    private void start() {
        // The URL returned here ends up as the config's appId, which the crash test checks against
        // serverUrl.
        HeraInitializer.init(app, new ClientIdHelper() {
            @Override
            public String getServerUrl() {
                return serverUrl;
            }
        });
        PluginInitializer.initialize(app);
        // Runs anything that init posted to the main looper before a test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ConfigProvider report) {
        // The report's bytes decoded as UTF-8, so a test can search them as text.
        return new String(report.getReportData().getBytes(), StandardCharsets.UTF_8);
    }

    private ReportConfig reportOf(Intent intent) {
        return (ReportConfig) intent.getSerializableExtra(KEY);
    }

    @Test
    public void uncaughtExceptionIsCollectedSavedAndOffered() throws Exception {
        start();
        // The report is later checked for text beginning with "Activity", so an activity is
        // brought up before the crash.
        Robolectric.buildActivity(Activity.class).setup();
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom on a worker");
            }
        });
        crashing.start();
        // join returns only after the thread has died, and the handler runs on that thread before
        // then, so the started activity and the saved file exist by the next line.
        crashing.join();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HeraCrashUploadActivity.class.getName(), started.getComponent().getClassName());
        ReportConfig config = reportOf(started);
        assertEquals(serverUrl, config.appId);
        assertEquals(CrashUtils.FileType.CRASH, CrashUtils.getFileType(config));
        String report = text(config.provider);
        assertTrue(report.contains("boom on a worker"));
        assertTrue(report.contains(app.getPackageName()));
        assertTrue(report.contains("Activity" + StringDecoder.decode("Uo8alPP0COVmfvr4UCpMPA")
                + StringDecoder.decode("uNpoDrUMXuaoyQlgZjhzWQ")));
        // The saved copy sits in the crash directory picked by false, in a folder named like the
        // report's own directory.
        File saved = new File(new File(CrashFileUtils.getCrashDir(app, false), config.provider.getReportDir().getName()),
                StringDecoder.decode("cIEAy237GH+tejh2+OKL/g"));
        assertEquals(report, CrashUtils.readFile(saved));
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));

        // A second crash within 10 s is not reported again.
        assertEquals(CrashCollector.CollectResult.DEFER_TO_DEFAULT,
                CrashHandler.instance.handleCrash(Thread.currentThread(), new ArithmeticException()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void caughtThrowableIsReportedOnlyWhenEnabledAndScheduled() throws Exception {
        start();
        shadowOf(app).clearStartedServices();
        // With reporting not enabled the throwable is dropped and no service starts.
        CrashReporter.report(new IllegalArgumentException("not enabled"));
        assertNull(shadowOf(app).getNextStartedService());

        CrashReporter.setEnabled(app, true);
        try {
            Integer.parseInt("not a number");
        } catch (NumberFormatException caught) {
            CrashReporter.report(caught);
        }
        Intent service = null;
        // The report goes out from another thread, so this polls up to 50 times every 100 ms, 5 s
        // in all, for the service start.
        for (int i = 0; i < 50 && service == null; i++) {
            Thread.sleep(100);
            service = shadowOf(app).getNextStartedService();
        }
        assertNotNull(service);
        assertEquals(HeraCrashService.class.getName(), service.getComponent().getClassName());
        ReportConfig config = reportOf(service);
        assertEquals(CrashUtils.FileType.CAUGHT, CrashUtils.getFileType(config));
        assertTrue(text(config.provider).contains("NumberFormatException"));

        // The worker thread replaces the 5 s upload that sendReport asked for with one in 20 s.
        for (int i = 0; i < 50 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - android.os.SystemClock.uptimeMillis() < 10_000; i++) {
            Thread.sleep(100);
        }
        // After 19 s nothing has started. Two more seconds, 21 s in all, pass the 20 s mark, and
        // exactly one service start follows, with no provider in its config.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent scheduled = shadowOf(app).getNextStartedService();
        assertNull(reportOf(scheduled).provider);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void uploadScreenPromptsShowsDetailsAndResult() throws Exception {
        start();
        ConfigProvider report = CrashHandler.instance.buildCrashReport(Thread.currentThread(),
                new UnsupportedOperationException("screen test"));
        CrashUtils.writeBytes(report.getReportData().getBytes(), new File(new File(
                CrashFileUtils.getCrashDir(app, true), report.getReportDir().getName()), StringDecoder.decode("cIEAy237GH+tejh2+OKL/g")));
        Intent intent = new Intent(app, HeraCrashUploadActivity.class);
        CrashHandler.putReportExtra(intent, CrashUtils.FileType.CRASH, report, CrashHandler.instance.config);
        Activity activity = Robolectric.buildActivity(HeraCrashUploadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Crash report", shadowOf(prompt).getTitle().toString());
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("Fenrivex stopped unexpectedly."));
        assertEquals("Upload", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // The neutral button opens the details screen; its intent is built into an activity to
        // check its title and its content.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        Activity detailsActivity = Robolectric.buildActivity(HeraCrashDetailsActivity.class, details).setup().get();
        assertEquals("Fenrivex", ((TextView) detailsActivity.findViewById(ResourceIds3.ViewIds.cr_text_view_title)).getText().toString());
        assertTrue(((TextView) detailsActivity.findViewById(ResourceIds3.ViewIds.cr_text_view_content)).getText().toString()
                .contains("screen test"));

        // Each part of the test launches a new upload activity from the same intent, so each
        // dialog starts from a clean screen.
        activity = Robolectric.buildActivity(HeraCrashUploadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        List<Runnable> tasks = new ArrayList<>();
        // While the override is in place, AsyncTasks are collected into the list instead of run,
        // so the upload is queued but never sent.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        try {
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restores the stock executor even on failure; otherwise later AsyncTasks in this JVM
            // would pile up in the list.
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        }
        assertTrue(PrefsUtils.isReportEnabled(app));
        // Pressing Upload turns reporting on and queues exactly one task.
        assertEquals(1, tasks.size());
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sending the crash report…", shadowOf(progress).getMessage().toString());

        // What the task does once the upload returns (see README: the send stops at a hidden charset).
        new CrashUploadTask(activity, reportOf(intent)).onPostExecute(false);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The report could not be sent now; Fenrivex will send it later.",
                shadowOf(result).getMessage().toString());
        assertEquals("Restart", result.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", result.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        activity = Robolectric.buildActivity(HeraCrashUploadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button finishes the activity and deletes the report's folder off the main
        // thread, so the test polls up to 50 times every 50 ms, 2.5 s in all, for the folder to
        // go.
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 50 && report.getReportDir().exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(report.getReportDir().exists());
    }

    @Test
    public void uploadPostsToTheConfiguredServerAndReportsFailure() throws Exception {
        final List<String> received = new ArrayList<>();
        // A one-element array so the handler lambda reads a status that the test changes between
        // requests; -1 below means a reply with no body.
        final int[] status = {200};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " " + new String(
                    exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status[0], -1);
            exchange.close();
        });
        server.start();
        try {
            serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/crash/";
            start();
            // A null thread is accepted when building a report.
            ConfigProvider report = CrashHandler.instance.buildCrashReport(null, new OutOfMemoryError("upload test"));
            ReportConfig config = CrashHandler.buildParams(CrashUtils.FileType.CRASH, report, CrashHandler.instance.config);
            // UploadPayload's three-string constructor is not public, so it is reached through
            // reflection.
            Constructor<CrashUploader.UploadPayload> payload = CrashUploader.UploadPayload.class
                    .getDeclaredConstructor(String.class, String.class, String.class);
            payload.setAccessible(true);
            RequestBody body = RequestBody.create(null, report.build(app).secondBytes);

            assertTrue(CrashUploader.postRequest(body, payload.newInstance(config.appId, "id1", "key")));
            status[0] = 500;
            // With the server answering 500, postRequest returns false, yet the request still
            // arrives, so two are recorded.
            assertFalse(CrashUploader.postRequest(body, payload.newInstance(config.appId, "id2", "key")));
            assertEquals(2, received.size());
            // The path comes from the configured URL, and the body carries the report text.
            assertTrue(received.get(0).startsWith("/crash/"));
            assertTrue(received.get(0).contains("upload test"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void housekeepingPrunesOldNativeReportsAndClearsAllCrashFiles() throws Exception {
        // The handler's 30 s cleanup stops at CrashFileUtils' hidden date pattern (README); this
        // runs the calls that it and the uploader make.
        long now = System.currentTimeMillis();
        // The file name starts with a time in seconds, 60 s before now, so the file counts as old.
        File stale = new File(CrashFileUtils.getPrivateDir(app), (now / 1000 - 60) + StringDecoder.decode("C61KuiX9SHDNzzhFWyvJuA"));
        CrashUtils.writeBytes(new byte[]{1}, stale);
        // The first pass leaves the file in place; once the last-clean time is set to now, the
        // second pass deletes it.
        CrashFileUtils.cleanOldFiles(app);
        assertTrue(stale.exists());
        PrefsUtils.setLastCleanTime(app, now);
        CrashFileUtils.cleanOldFiles(app);
        assertFalse(stale.exists());

        File report = CrashFileUtils.createNewReportDir(app);
        File saved = new File(CrashFileUtils.getCrashDir(app, true), report.getName());
        saved.mkdirs();
        // Removes both the new report folder and the saved copy, but keeps the private directory
        // itself.
        CrashFileUtils.clearAllCrashFiles(app);
        assertFalse(report.exists());
        assertFalse(saved.exists());
        assertTrue(CrashFileUtils.getPrivateDir(app).isDirectory());
    }
}
