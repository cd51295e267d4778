/*
 * Tests ConsentDialogManager from showing the consent page to storing the user's answer. With the
 * dialog enabled and a URL set, showConsentDialog starts AppLovinWebViewActivity from the resumed
 * game activity, and that activity's web view loads the URL. The page's answer is simulated as an
 * "event:" URL load, which stores the answer in the applovin_privacy preferences and finishes the
 * page. When rejection is enabled, a rejected answer starts the page again; without a URL nothing
 * is started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Consent job: showConsentDialog → the consent page in the web view activity → the user's answer
 * stored. The page's events are the tokens ConsentDialogManager compares against.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConsentModuleTest {

    /**
     * Each token is appended to "event:" to form the URL the page would load.
     */
    private static final String ACCEPTED = "dbS9z+5ZapFHPUG3LDed+w", REJECTED = "MB3jQslaXelIK/ccj2JYwQ";

    /**
     * JUnit creates a new test instance for each test, so each test starts from an SdkContext
     * without earlier settings.
     */
    private final SdkContext sdk = new SdkContext(RuntimeEnvironment.getApplication(), "key");
    private final SharedPreferences privacy = RuntimeEnvironment.getApplication()
            .getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);

    /** Shows the dialog from a resumed game activity and returns the started web view activity. */
    private ActivityController<AppLovinWebViewActivity> show(ConsentDialogManager manager) {
        // A set-up game activity gives the manager an activity to start from; idling then runs
        // main-looper work that the call queued before the started Intent is read.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showConsentDialog(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AppLovinWebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AppLovinWebViewActivity.class, started).setup();
    }

    private static void pageSends(AppLovinWebViewActivity page, String event) {
        // The web view is the first child of the content view; calling its client's
        // shouldOverrideUrlLoading directly acts as if the page had navigated.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/consent", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "event:" + event);
    }

    @Test
    public void acceptingOnTheConsentPageStoresConsentAndClosesThePage() {
        sdk.putSetting(SettingKeys.CONSENT_DIALOG_ENABLED, true);
        sdk.putSetting(SettingKeys.CONSENT_DIALOG_URL, "http://127.0.0.1/consent");
        ActivityController<AppLovinWebViewActivity> page = show(new ConsentDialogManager(sdk));

        pageSends(page.get(), ACCEPTED);

        // Defaulting to false means the assertion only passes if true was stored.
        assertTrue(privacy.getBoolean("has_user_consent", false));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void rejectingStoresNoConsentAndShowsThePageAgainWhenTheSettingsSaySo() {
        sdk.putSetting(SettingKeys.CONSENT_DIALOG_ENABLED, true);
        sdk.putSetting(SettingKeys.CONSENT_DIALOG_URL, "http://127.0.0.1/consent");
        sdk.putSetting(SettingKeys.REJECT_ENABLED, true);
        ActivityController<AppLovinWebViewActivity> page = show(new ConsentDialogManager(sdk));

        pageSends(page.get(), REJECTED);
        // The idle lets the second showing, queued after the rejection, start.
        shadowOf(Looper.getMainLooper()).idle();

        // Defaulting to true means the assertion only passes if false was stored.
        assertFalse(privacy.getBoolean("has_user_consent", true));
        assertTrue(page.get().isFinishing());
        // The repeat start is read from the SDK's top activity rather than from the first game
        // activity.
        Intent again = shadowOf(sdk.getTopActivity()).getNextStartedActivity();
        assertEquals(AppLovinWebViewActivity.class.getName(), again.getComponent().getClassName());
        Robolectric.buildActivity(AppLovinWebViewActivity.class, again).setup(); // the page shows again
    }

    @Test
    public void withoutAConsentUrlNothingIsShown() {
        sdk.putSetting(SettingKeys.CONSENT_DIALOG_ENABLED, true);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new ConsentDialogManager(sdk).showConsentDialog(0);
        shadowOf(Looper.getMainLooper()).idle();
        // With no consent URL set, no activity is started.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
