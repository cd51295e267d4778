/*
 * Tests the push module under Robolectric against the state that app startup leaves. The before
 * hook resets static handlers, counters and the stored-body map, then runs startup.
 * initFromTheModuleEntry repeats the init by hand from the application meta-data and the initor's
 * own anonymous parts, then dispatches three messages, one of them malformed. The first test
 * checks that startup registered nothing and that the manual init posts notifications and records
 * bodies. The second taps those notifications and checks that the body reaches UnityPlayer, or
 * that MainActivity is relaunched carrying it. The after hook drains the logging executor so
 * queued events land in the right test.
 */
package com.sylatec.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenrivex.MainActivity;
import com.fenrivex.StartAccess;
import com.unity3d.player.UnityPlayer;
import com.wasp.sdk.push.PushSdk;
import com.wasp.sdk.push.ui.PushTransferActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import alex.event.EventWriter;
import alex.processor.ExecutorHelper;
import app.push.PushActionHandler;
import app.push.PushActionHolder;
import app.push.PushConfig;
import app.push.PushMessageDispatcher;
import app.token.PushTokenStore;
import pushservice.PushService;
import unnamed.PushInterceptor;
import unnamed.PushMessage;

/** The push module as the app joins it: init (job 1) and the tap back to the game (job 4). */
@RunWith(RobolectricTestRunner.class)
public class SylaTecPushTest {

    Application app;
    NotificationManager nm;
    String daily;
    String level;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The handler, interceptor, activity count, dispatcher value and body map are static and
        // outlive a test in the same JVM, so each is reset before startup runs; the first test's
        // null checks then see only what this test's startup did.
        PushActionHolder.setHandler(null);
        PushSdk.init(null, null);
        BaseSylaTecProvider.activityCount = 0;
        PushMessageDispatcher.instance.value = null;
        SylaTecForeignPushInitor.pushMessageBodyMap.clear();
        // Runs app startup, including initPush, whose log line the first test looks for.
        StartAccess.launch();
        // The id passed here is the notification id the tests look up: daily is read as
        // notification 1 and level as notification 2, and k1 and k2 are the keys their bodies are
        // stored under.
        daily = payload(1, "Daily reward", "Come back", "k1");
        level = payload(2, "New level", "Level 9 is open", "k2");
    }

    /** The push stats went to the analytics queue that startup began: save them in this test's app,
     * not in a later test's. */
    @After
    public void saveQueuedEvents() throws Exception {
        // The loop polls every 20 ms until no task is running and none is queued; it has no time
        // limit of its own.
        ThreadPoolExecutor logging = (ThreadPoolExecutor) ExecutorHelper.executor;
        while (logging.getActiveCount() > 0 || !logging.getQueue().isEmpty()) {
            Thread.sleep(20);
        }
        // The posted countDown is queued after the flush request, so the latch opening shows the
        // writer has reached that task; the assert fails the test if this takes more than 5
        // seconds.
        EventWriter.getInstance().flush();
        CountDownLatch saved = new CountDownLatch(1);
        EventWriter.getInstance().post(saved::countDown);
        assertTrue(saved.await(5, TimeUnit.SECONDS));
    }

    /**
     * Builds a body as a JSON string: the first key is always 2, and the rest carry the id, title,
     * text and sort key in that order.
     */
    static String payload(int id, String title, String text, String sortKey) throws Exception {
        return new JSONObject().put("ULC8mCkyo4n6VScshh2Jhg", 2).put("8/bZqQk/mD0py9qvFITgFg", id)
                .put("T2YAp4Ot98z8nGHCazixHQ", title).put("TMQc0S2idthaycYwQ8PFUg", text)
                .put("2SIX/HX0Dsngpsk3upzEgg", sortKey).toString();
    }

    /**
     * Only msgId and content are set; content is not checked, so "{not json" can be passed as m2.
     */
    static PushMessage message(String msgId, String content) {
        PushMessage m = new PushMessage();
        m.msgId = msgId;
        m.content = content;
        return m;
    }

    /** The initor's own anonymous interceptor or resource provider, as initPush creates it. */
    static <T> T initorPart(Class<T> type, SylaTecForeignPushInitor initor) throws Exception {
        // Tries the anonymous classes $1, $2, … of the initor in order and instantiates the first
        // one that is assignable to the requested type. If no class matches, Class.forName
        // eventually throws ClassNotFoundException and fails the test.
        for (int i = 1; ; i++) {
            Class<?> part = Class.forName(SylaTecForeignPushInitor.class.getName() + "$" + i);
            if (type.isAssignableFrom(part)) {
                // An anonymous class created in an instance method takes the enclosing instance as
                // a constructor argument, so the initor is passed as the only argument.
                Constructor<?> make = part.getDeclaredConstructor(SylaTecForeignPushInitor.class);
                make.setAccessible(true);
                return type.cast(make.newInstance(initor));
            }
        }
    }

    /** What initPush does after its presence check: the manifest's ids, interceptor and provider. */
    void initFromTheModuleEntry() throws Exception {
        // A missing meta-data key makes the get(...).toString() calls below throw
        // NullPointerException; toString accepts whichever type the manifest value was parsed as.
        Bundle meta = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        String appId = meta.get("CjjNpLWtUA4a5zPKuqBnoQ").toString();
        String pid = meta.get("Iu3VWR6W7WUzT5DN3rVGdQ").toString();
        // The app id given here is what the first test reads back as "push-app-1001", so that must
        // be the manifest value.
        PushSdk.newBuilder(app).initConfiguration(new PushConfig() {
            public String getPid() { return pid; }
            public String getAppId() { return appId; }
        }).build();
        SylaTecForeignPushInitor initor = new SylaTecForeignPushInitor();
        PushSdk.init(meta.get("y3j6Z9SWbYr9+V/ATc3PlO").toString(), initorPart(PushInterceptor.class, initor));
        PushActionHolder.setHandler(initorPart(PushActionHandler.class, initor));
        // The first test expects two notifications from these three messages: m2's content is not
        // JSON and posts nothing, while m1 and m3 are still shown.
        PushMessageDispatcher.getInstance().dispatch(app, Arrays.asList(message("m1", daily),
                message("m2", "{not json"), message("m3", level)));
    }

    @Test
    public void initStopsAtItsPresenceCheckAndRunsFromTheModuleEntry() throws Exception {
        // startup ran initPush, which stopped at its presence check (a hidden class name)
        assertTrue(ShadowLog.getLogsForTag(SylaTecForeignPushInitor.TAG).stream().anyMatch(log ->
                log.msg.equals("POj9A8GN7pr0XJ4xVEoKIj1tQNUL9omWpDyK6l2OsiOYYQVgirHLiG+iXtudqSFb")));
        // Startup stopped before registering either part, so both remain at the null that the
        // before hook set.
        assertNull(PushActionHolder.getHandler());
        assertNull(PushSdk.getInterceptor());

        initFromTheModuleEntry();
        assertEquals("push-app-1001", PushSdk.getConfig().getAppId());
        // After init, the token the module stored must equal the service's token.
        assertEquals(PushService.getToken(app), PushTokenStore.getToken(app));
        // Two notifications, not three, because the malformed m2 produced none.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        Notification first = shadowOf(nm).getNotification(1);
        assertEquals("Daily reward", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", first.extras.getString(Notification.EXTRA_TEXT));
        // the initor's channel, not the module's default
        assertEquals("DxcGFWK+aV9fgVaVupKA4g", nm.getNotificationChannel(first.getChannelId()).getName());
        // Each body is stored whole, keyed by the sort key it carries.
        assertEquals(daily, SylaTecForeignPushInitor.pushMessageBodyMap.get("k1"));
        assertEquals(level, SylaTecForeignPushInitor.pushMessageBodyMap.get("k2"));
    }

    void tap(int notifyId) {
        // Robolectric keeps the Intent behind the notification's PendingIntent; creating
        // PushTransferActivity with that Intent is how a tap is simulated.
        Intent tap = shadowOf(shadowOf(nm).getNotification(notifyId).contentIntent).getSavedIntent();
        assertEquals(PushTransferActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(PushTransferActivity.class, tap).create();
    }

    @Test
    public void tapDeliversTheTappedBodyToTheRunningGameElseRelaunchesWithIt() throws Exception {
        initFromTheModuleEntry();
        // Cleared so that index 0 holds the first message that this tap sends.
        UnityPlayer.SENT.clear();
        // With the game running, tapping notification 2 sends one three-element message whose last
        // element is the level body.
        tap(2);
        assertArrayEquals(new String[]{"irLRHFk4V+dpm48RDR+1Sw",
                "sfrqXacKPyLzoRXPgw7f3w+6bSJXmtLj+H0RI96hREo", level}, UnityPlayer.SENT.get(0));

        // Once MainActivity is stopped, the next tap sends nothing to UnityPlayer (the size stays
        // 1) and starts MainActivity instead.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(MainActivity.getInstance());
        tap(1);
        assertEquals(1, UnityPlayer.SENT.size());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // takeLatestPUSHMessageBody returns the daily body once and "" on the second call, so
        // reading the body consumes it.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        assertEquals(daily, SylaTecSDK.takeLatestPUSHMessageBody(game));
        assertEquals("", SylaTecSDK.takeLatestPUSHMessageBody(game));
    }
}
