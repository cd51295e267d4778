/*
 * Checks the app's startup and the modules it brings up: the full manifest launch, activation
 * against a LocalServer, the session tracker's reports, and Config reads, deletes and listeners
 * through the store BinderConnector connects. Much of this is process-wide static state, such as
 * the activity count, the active flag and the registered providers. For that reason tests compare
 * against values taken before a launch, or reset a registry in finally. The server tests call
 * AppContext3.init first, point a config at a LocalServer, and wait on its request queue or on a
 * blocking queue filled by a listener.
 */
package com.sylatec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.fenrivex.StartAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ActivationConfig;
import unnamed.Activator;
import unnamed.ActivityMonitor;
import unnamed.AnalyticsBootstrap;
import unnamed.AppContext2;
import unnamed.AppContext3;
import unnamed.BinderConnector;
import unnamed.Config;
import unnamed.CrashHandler;
import unnamed.DefaultConfig;
import unnamed.ProviderRegistry;
import unnamed.RecordStore2;
import unnamed.SessionTracker;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** The app starts from its manifest: the init provider runs every step, then MainActivity. */
    @Test
    public void appStartRunsEveryStep() throws Exception {
        // activityCount is static and may already count earlier launches in this process, so the
        // test expects one more than this value.
        int started = BaseSylaTecProvider.activityCount;
        StartAccess.launch();
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(SylaTecSDK.GetSDK() instanceof SylaTecForeignSDK);
        assertTrue(AnalyticsBootstrap.initialized);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertNotNull(FacebookSdk.initializedWith);
        assertTrue(BaseSylaTecProvider.FLURRY_ENABLE);
        assertEquals(started + 1, BaseSylaTecProvider.activityCount);
        // The check is at least one rather than exactly one, because earlier launches in the
        // process may already have counted sessions.
        assertTrue(AppContext2.getSessionCount() >= 1);
        // outside Europe, with no choice stored and no activation, the consent default is stored
        assertTrue(RecordStore2.isActive(app));
        assertTrue(SylaTecSDK.isPersonalizedAdEnable());
    }

    /** Activation reports the install, marks it active and tells the listener once as the first. */
    @Test
    public void activationMarksInstallActive() throws Exception {
        AppContext3.init(RuntimeEnvironment.getApplication());
        try (LocalServer server = new LocalServer()) {
            server.replies.put("/activate", "{}");
            ArrayBlockingQueue<Boolean> answers = new ArrayBlockingQueue<>(2);
            // The listener hears TRUE on the first successful activation and FALSE on a repeat,
            // and the queue of two holds both answers.
            Activator.setActivationListener(answers::add);
            Activator.setActivationConfig(config(server.url(""), "/activate"));

            Activator.activate();
            assertEquals(Boolean.TRUE, answers.poll(10, TimeUnit.SECONDS));
            String request = server.take();
            // The POST goes to host plus path and carries the cid that AppContext2 holds.
            assertTrue(request, request.startsWith("POST /activate ") && request.contains(AppContext2.getCid()));
            assertTrue(AppContext2.isActive());
            // A second activate after the install is already active yields FALSE, not a second
            // TRUE.
            Activator.activate();
            assertEquals(Boolean.FALSE, answers.poll(10, TimeUnit.SECONDS));

            // With the replies cleared, /refused is answered 404: the request is still made, but
            // the listener hears nothing within a second.
            server.replies.clear();
            Activator.setActivationConfig(config(server.url(""), "/refused"));
            Activator.activate();
            assertNotNull(server.take());
            assertNull(answers.poll(1, TimeUnit.SECONDS));
        }
    }

    /**
     * The user-tag host and path are left empty, and the app id is fixed at 42.
     */
    private static ActivationConfig config(String host, String path) {
        return new ActivationConfig() {
            public String getActivateServerHost() { return host; }
            public String getActivateServerPath() { return path; }
            public String getUserTagServerHost() { return ""; }
            public String getUserTagServerPath() { return ""; }
            public String getAppId() { return "42"; }
        };
    }

    /**
     * This is static because SessionTracker.init takes the config class, not an instance, so
     * LocalUrls reads the current server from here.
     */
    static LocalServer trackerServer;

    /** The push/config init's tracker: device and user reports once, a dynamic one per session. */
    public static class LocalUrls extends DefaultConfig {
        @Override
        public String getDeviceStableUrl() { return trackerServer.url("/stable"); }
        @Override
        public String getUserInfoUrl() { return trackerServer.url("/user"); }
        @Override
        public String getDeviceDynamicUrl() { return trackerServer.url("/dynamic"); }
    }

    @Test
    public void sessionTrackerReportsDeviceUserAndSessions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext3.init(app);
        try (LocalServer server = new LocalServer()) {
            trackerServer = server;
            server.replies.put("/stable", "{}");
            server.replies.put("/user", "{}");
            // ActivityMonitor is registered before SessionTracker.init, and the activity built
            // below is what brings the dynamic report.
            ActivityMonitor.register(app);
            SessionTracker.init(app, LocalUrls.class);
            // The stable report and then the user report are taken in that order right after init.
            assertTrue(server.take().startsWith("POST /stable "));
            assertTrue(server.take().startsWith("POST /user "));

            // Starting an activity brings a dynamic report that contains session_count, and since
            // /dynamic has no reply it is answered 404.
            Robolectric.buildActivity(Activity.class).setup();
            String dynamic = server.take();
            assertTrue(dynamic, dynamic.startsWith("POST /dynamic ") && dynamic.contains("session_count"));
        }
    }

    /** Config reads and deletes through the store that BinderConnector connects. */
    @Test
    public void configReadsAndDeletesThroughConnectedStore() {
        Application app = RuntimeEnvironment.getApplication();
        // Before BinderConnector.init, the default comes back.
        assertEquals("d", Config.getConfigValue("k", "d"));
        BinderConnector.init(app);
        // Once the store is connected, Config sees a value written straight into the sdk_config
        // preferences.
        app.getSharedPreferences("sdk_config", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        assertEquals("v", Config.getConfigValue("k", "d"));
        Config.deleteKeys("k");
        assertEquals("d", Config.getConfigValue("k", "d"));
    }

    /** A config listener is still told of changes after a garbage collection. */
    @Test
    public void configListenerOutlivesGarbageCollection() {
        Application app = RuntimeEnvironment.getApplication();
        BinderConnector.init(app);
        try {
            final List<String> changed = new ArrayList<>();
            // The test keeps no other reference to the listener, so the gc calls check that Config
            // keeps it reachable.
            Config.addListener(changed::add, "watched");
            for (int i = 0; i < 3; i++) {
                System.gc();
            }
            app.getSharedPreferences("sdk_config", Context.MODE_PRIVATE).edit().putString("watched", "v").commit();
            assertEquals(Collections.singletonList("watched"), changed);
        } finally {
            // Clearing the config provider keeps the registered listener from reacting to later
            // tests.
            ProviderRegistry.setConfigProvider(null);
        }
    }
}
