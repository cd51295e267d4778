/*
 * Drives the SylaTecSDK and SylatecSDKJSAPI static facades after StartAccess.launch has created
 * the manifest's providers and launcher activity, so each test runs against an app started from
 * its manifest. Effects are read back in three places: from static lists on Adjust and
 * AppEventsLogger, from intents started on the foreground activity or the application through
 * Robolectric shadows, and from requests captured by LocalServer. Tests that need a server point
 * AdHelper or AssetLoader at a LocalServer and take its requests in arrival order.
 * regionAndConsent clears AdHelper's config afterwards so that later tests do not post to a closed
 * server.
 */
package com.sylatec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.fenrivex.StartAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import alex.processor.AlexProcessor;
import unnamed.AdHelper;
import unnamed.AssetLoader;
import unnamed.AttributeConfig;

/** The game's calls through the static facades, after the app has started from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class FacadeTest {
    private Application app;

    @Before
    public void start() throws Exception {
        // Launching in @Before means every test finds the providers created and the foreground
        // activity and SDK state in place before it calls a facade.
        StartAccess.launch();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void forwardsToAdjustFacebookAndFlurry() {
        // TRACKED is static and may hold entries from earlier tests, so it is cleared before
        // indexes 0 and 1 are read.
        Adjust.TRACKED.clear();
        SylaTecSDK.logByAdjust("tok1");
        // The three-argument overload adds revenue and currency to the tracked event.
        SylaTecSDK.logByAdjust("tok2", 4.99, "USD");
        assertEquals("tok1", Adjust.TRACKED.get(0).eventToken);
        assertEquals(4.99, Adjust.TRACKED.get(1).revenue, 0);
        assertEquals("USD", Adjust.TRACKED.get(1).currency);

        AppEventsLogger.LOGGED.clear();
        // The second argument is a JSON array of objects, each holding a key name and a value
        // under two fixed field names, and here it becomes a Bundle with level set to 7.
        SylatecSDKJSAPI.logByFacebook("level_up",
                "[{\"umPiCcAfQhN3RqUYZRgEjA\":\"level\",\"y2vW8dQP9GTXtjfSyDRJrg\":7}]");
        assertEquals("level_up", AppEventsLogger.LOGGED.get(0).first);
        assertEquals(7, AppEventsLogger.LOGGED.get(0).second.getInt("level"));
        // a whole number beyond int range goes on as a long; a JSON null adds no entry
        SylatecSDKJSAPI.logByFacebook("big", "[{\"umPiCcAfQhN3RqUYZRgEjA\":\"n\",\"y2vW8dQP9GTXtjfSyDRJrg\":12345678901},"
                + "{\"umPiCcAfQhN3RqUYZRgEjA\":\"none\",\"y2vW8dQP9GTXtjfSyDRJrg\":null}]");
        assertEquals(12345678901L, AppEventsLogger.LOGGED.get(1).second.getLong("n"));
        assertFalse(AppEventsLogger.LOGGED.get(1).second.containsKey("none"));
        // a JSON value of a type the conversion refuses stops the call before it reaches Facebook
        assertThrows(IllegalArgumentException.class, () -> SylatecSDKJSAPI.logByFacebook("bad",
                "[{\"umPiCcAfQhN3RqUYZRgEjA\":\"n\",\"y2vW8dQP9GTXtjfSyDRJrg\":[1]}]"));
        assertEquals(2, AppEventsLogger.LOGGED.size());
    }

    @Test
    public void sharesTextAndImage() throws Exception {
        // Shares start from the foreground activity that the provider keeps, so its shadow, not
        // the application's, records the intents.
        Activity activity = BaseSylaTecProvider.sForegroundActivity;
        SylaTecSDK.shareText("Share with", "Title", "Hello");
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // share.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The title goes into the inner send intent wrapped by the chooser, under the SDK's own
        // extra key.
        assertEquals("Title", send.getStringExtra("xFHvjMMs2XE707W/b7zh/Id0ymrhsySN/wNUuMbhZVc"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The bytes are written to a file in the activity's files directory and shared by a
        // content URI, whose authority, path and file are checked below.
        SylaTecSDK.shareImage(png.toByteArray());
        Intent image = shadowOf(activity).getNextStartedActivity();
        Uri uri = image.getParcelableExtra("xFHvjMMs2XE707W/b7zh/HuXfSOrt7fjYYtR0GY2SC0");
        assertEquals("com.fenrivexjkxB9dM30sOZmLQIHOO73A", uri.getAuthority());
        assertEquals("/shared/H2W3XDZ2R522PHXgCt5ihg", uri.getPath());
        assertTrue(new File(activity.getFilesDir(), "H2W3XDZ2R522PHXgCt5ihg").length() > 0);
        // no image shares nothing
        SylaTecSDK.shareImage(null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensUrlInWebPage() {
        // openURL starts the web page from the application context, so the application's shadow
        // holds the intent.
        SylaTecSDK.openURL("https://example.org/news");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SylaTecWebActivity.class.getName(), intent.getComponent().getClassName());
        // Building the page from that same intent checks that it loads the carried URL into the
        // WebView that is the first child of its content view.
        SylaTecWebActivity page = Robolectric.buildActivity(SylaTecWebActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("https://example.org/news", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void regionAndConsent() throws Exception {
        // isEurope follows the SIM country that TelephonyManager reports: de counts as Europe and
        // us does not.
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("de");
        assertTrue(SylaTecSDK.isEurope());
        shadowOf(telephony).setSimCountryIso("us");
        assertFalse(SylaTecSDK.isEurope());

        try (LocalServer server = new LocalServer()) {
            server.replies.put("/gdpr", "{}");
            AdHelper.setConfig(server.url("/gdpr"));
            // Each consent change is posted to the configured URL with an agree flag, and take
            // waits for that request, so each setter must be followed by its own take.
            SylaTecSDK.setPersonalizedAdAgree(false);
            assertFalse(SylaTecSDK.isPersonalizedAdEnable());
            assertTrue(server.take().contains("\"agree\":false"));
            // The JS facade reads and writes the same consent as SylaTecSDK.
            SylatecSDKJSAPI.setPersonalizedAdAgree(true);
            assertTrue(SylatecSDKJSAPI.isPersonalizedAdEnable());
            assertTrue(server.take().contains("\"agree\":true"));
        } finally {
            AdHelper.setConfig(null);
        }
    }

    @Test
    public void cloudAttributesAndFiles() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.replies.put("/attrs", "{\"speed\":\"fast\"}");
            server.replies.put("/files", "level data");
            // Setting the config fetches the attributes at once, which shows up as the first
            // request taken.
            AssetLoader.setConfig(new AttributeConfig() {
                public String getAttributeSyncUrl() { return server.url("/attrs"); }
                public String getFileSyncUrl() { return server.url("/files"); }
            });
            assertTrue(server.take().startsWith("GET /attrs "));
            ArrayBlockingQueue<String> updates = new ArrayBlockingQueue<>(1);
            // The listener receives the local path of the file once it has been fetched with
            // id=level1, and poll waits up to ten seconds for it.
            SylaTecSDK.registerCloudUpdateListener(updates::add, "level1");
            String path = updates.poll(10, TimeUnit.SECONDS);
            assertTrue(server.take().startsWith("GET /files?id=level1 "));
            assertEquals(path, SylaTecSDK.getCloudFilePath("level1"));
            assertEquals("level data", new String(Files.readAllBytes(new File(path).toPath())));
            // the content read ends at its hidden charset name (README)
            assertEquals("", SylatecSDKJSAPI.getCloudFileContent("level1"));
            // A stored attribute is returned as it is, and a missing key gives back the caller's
            // default.
            assertEquals("fast", SylaTecSDK.getCloudAttributeValue("speed", "slow"));
            assertEquals("none", SylatecSDKJSAPI.getCloudAttributeValue("size", "none"));
            // An unknown file id gives empty strings, not null.
            assertEquals("", SylaTecSDK.getCloudFilePath("level2"));
            assertEquals("", SylaTecSDK.getCloudFileContent("level2"));
        }
    }

    @Test
    public void identityFromInstall() {
        // The integer arguments come back as strings: 1001 as the app id and 3 as the channel.
        SylaTecSDK.install(app, 3, "eu", false, "https://example.org/ver", 1001, 2);
        assertEquals("1001", SylaTecSDK.getAppId());
        assertEquals("3", SylatecSDKJSAPI.getChannelID());
        String cid = SylaTecSDK.getCID();
        assertEquals(32, cid.length());
        assertEquals(cid, SylatecSDKJSAPI.getCID());
        String params = SylaTecSDK.getCommonDesParams();
        // The common params begin with cid, channel, app id and package in that order, and the
        // assertion message shows the whole string on failure.
        assertTrue(params, params.startsWith("cid=" + cid + "&channel=3&app_id=1001&pkg=com.fenrivex"));
        assertTrue(SylaTecSDK.isNewUser());
    }

    @Test
    public void unityStatusReachesAnalyticsStatus() {
        // The collector fills a map that collectStatus turns into a Bundle, and entries with empty
        // values are dropped.
        SylaTecSDK.setStatusCollector(status -> {
            status.put("stage", "forest");
            status.put("empty", "");
        });
        Bundle status = AlexProcessor.getInstance().collectStatus();
        assertEquals("forest", status.getString("stage"));
        assertFalse(status.containsKey("empty"));
    }

    @Test
    public void pushBodyIsTakenOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(BaseSylaTecSDK.EXTRA_PUSH_BODY, "{\"gift\":5}")).setup().get();
        assertEquals("{\"gift\":5}", SylaTecSDK.takeLatestPUSHMessageBody(activity));
        // The first take consumes the body from the activity's intent, so the second take returns
        // an empty string.
        assertEquals("", SylaTecSDK.takeLatestPUSHMessageBody(activity));
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // An activity started without the extra also gives an empty string rather than null.
        assertEquals("", SylaTecSDK.takeLatestPUSHMessageBody(plain));
    }

    /** From the start the crash report ends at the crash module's hidden prefs name (README). */
    @Test
    public void silentUploadEndsAtHiddenPrefsName() {
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                () -> SylaTecSDK.silentUploadThrowable("Boom", "at level 3"));
        assertTrue(stop.getMessage().contains("path separator"));
    }
}
