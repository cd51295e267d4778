/*
 * Shows a consent web page inside AppLovinWebViewActivity and reacts to the events that page
 * reports. launchConsentDialog checks preconditions, claims a static flag, registers a per-launch
 * start listener and starts the activity. When that activity starts, the listener records it in a
 * static weak reference and loads the consent URL. onReceivedEvent maps page events to stored
 * consent, closing the dialog, and possibly rescheduling it through showConsentDialog and the
 * loader. The dialogShowing flag and activeWebViewActivity are static, so they are shared by every
 * instance. The tracked activity is a weak reference kept current by a lifecycle listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.AppLovinUserService;
import com.applovin.sdk.AppLovinWebViewActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class displays the consent dialog for AppLovin services.
 */
public class ConsentDialogManager
    implements AppLovinWebViewActivity.EventListener,
               ConsentDialogLoader.Listener2 {
  /**
   * Set by getAndSet at launch so a second launch is refused, and cleared once the web view
   * activity starts.
   */
  private static final AtomicBoolean dialogShowing = new AtomicBoolean();
  private final Logger3 logger;
  private final SdkContext sdk;
  private ConsentDialogLoader loader;
  private AppLovinUserService.OnConsentDialogDismissListener dismissListener;
  private ActivityStartListener activityStartListener;

  /**
   * Weak so the manager never keeps an activity alive; onRetry relaunches on whatever it still
   * points to.
   */
  private WeakReference<Activity> activity = new WeakReference<>(null);
  /**
   * A live referent here is what isDialogShowing tests; it is static, so every instance sees the
   * same dialog.
   */
  private static WeakReference<AppLovinWebViewActivity> activeWebViewActivity;

  ConsentDialogManager(SdkContext sdkContext) {
    sdk = sdkContext;
    logger = sdkContext.getLogger();

    if (sdkContext.getTopActivity() != null) {
      activity = new WeakReference<>(sdkContext.getTopActivity());
    }

    // Keeps activity pointing at the most recently started activity, whatever its type.
    sdkContext.getActivityLifecycle().addStartListener(new ActivityStartListener() {
      @Override
      public void onActivityStarted(final Activity start) {
        activity = new WeakReference<>(start);
      }
    });

    loader = new ConsentDialogLoader(this, sdkContext);
  }

  // Closes the dialog and, if requested, schedules it to be shown again after the delay
  private void onConsentResult(boolean userAction, long delayMilli) {
    dismissWebView();

    if (userAction) {
      showConsentDialog(delayMilli);
    }
  }

  // Decide whether to show the dialog
  private boolean canShowConsentDialog(SdkContext sdkContext) {
    // Checks run in a fixed order: already showing, network, the dialog setting, then a non-empty
    // URL. The first failure logs and returns false.
    if (isDialogShowing()) {
      Logger2.warn(StringDecoder.decode("M7Ul7VL9uwjYBTH9Sze6XQ"), StringDecoder.decode("7nPvOlh8jSk+je98P508GR1Yj7y3zbfTLaqfo8+sOTU"));
      return false;
    }

    if (!NetworkHelper.isNetworkAvailable(sdkContext.getContext())) {
      Logger2.warn(StringDecoder.decode("M7Ul7VL9uwjYBTH9Sze6XQ"), StringDecoder.decode(
          "lapmnoSIlC6O2rcrx4h1i+koAunsVLe602OFAl2VbqRDB/5F48UgJagE85pHIbLtldvDz2U6bSbX6V84114nAg"));
      return false;
    }

    if (!sdkContext.getSetting(SettingKeys.CONSENT_DIALOG_ENABLED)) {
      logger.error(StringDecoder.decode("n3nGzsUfRB//HDaowJt0aXwvI/Vj+QlMneJc2Pew6QI"),
          StringDecoder.decode(
              "vs7hDpfBFtWDh5uVARspKOr45kTY4WQcXSB2eNl/KqZxEHkJbxlMoRW99VLTwUM0"));
      return false;
    }

    if (!StringUtils2.isNotEmpty(sdkContext.getSetting(SettingKeys.CONSENT_DIALOG_URL))) {
      logger.error(StringDecoder.decode("n3nGzsUfRB//HDaowJt0aXwvI/Vj+QlMneJc2Pew6QI"),
          StringDecoder.decode("nFs/4kAfv6CNWg5zQYEmJBRNNtzDbMgfKMVpKkEeZ0Oe8Q8K90kUEYHgr434VT2l"));
      return false;
    }

    return true;
  }

  private void dismissWebView() {
    // Unregisters the per-launch listener first, so a later start of a web view activity does not
    // load the page again.
    sdk.getActivityLifecycle().removeStartListener(activityStartListener);

    if (isDialogShowing()) {
      AppLovinWebViewActivity webViewActivity = activeWebViewActivity.get();

      // Cleared before finish so isDialogShowing reports false immediately.
      activeWebViewActivity = null;

      if (webViewActivity != null) {
        webViewActivity.finish();

        // The dismiss listener is notified only when a live web view activity was actually
        // finished.
        if (dismissListener != null) {
          dismissListener.onDismiss();
          // Cleared so one launch's callback fires at most once.
          dismissListener = null;
        }
      }
    }
  }

  @Override
  public void onRetry() {
    // Relaunches after CONSENT_DIALOG_DELAY on the last known activity, with no dismiss listener;
    // it does nothing if that activity has been collected.
    if (activity.get() != null) {
      final Activity current = activity.get();
      final long delay = sdk.getSetting(SettingKeys.CONSENT_DIALOG_DELAY);

      AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
        @Override
        public void run() {
          launchConsentDialog(current, null);
        }
      }, delay);
    }
  }

  @Override
  public void onFinished() { }

  public void showConsentDialog(final long delayMilli) {
    AppLovinSdkUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        logger.debug(StringDecoder.decode("n3nGzsUfRB//HDaowJt0aXwvI/Vj+QlMneJc2Pew6QI"), StringDecoder.decode(
            "f76TMPPQu74SfPIfqrH3fzjmbfvMqiLidUXJsTh4BaQzREUTIZWETOkvN1V59B3K"));
        // Loading is delegated to the loader on the UI thread, with this manager passed as its
        // listener.
        loader.loadConsentDialog(delayMilli, sdk, ConsentDialogManager.this);
      }
    });
  }

  public void launchConsentDialog(final Activity activity, final AppLovinUserService.OnConsentDialogDismissListener dismissListener) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Short-circuit order matters: the flag is claimed only after the checks pass. A refused
        // launch still calls the dismiss listener, so the caller always hears back.
        if (!canShowConsentDialog(sdk) || dialogShowing.getAndSet(true)) {
          if (dismissListener != null) {
            dismissListener.onDismiss();
          }

          return;
        }

        ConsentDialogManager.this.activity = new WeakReference<>(activity);
        ConsentDialogManager.this.dismissListener = dismissListener;
        // A new listener per launch; it reacts only to starts of AppLovinWebViewActivity.
        activityStartListener = new ActivityStartListener() {
          @Override
          public void onActivityStarted(final Activity start) {
            if (start instanceof AppLovinWebViewActivity) {
              // Loads the URL when no dialog is recorded, or when a different web view instance
              // started; a restart of the recorded instance skips the reload.
              if (!isDialogShowing() || activeWebViewActivity.get() != start) {
                AppLovinWebViewActivity webview = ((AppLovinWebViewActivity) start);
                activeWebViewActivity = new WeakReference<>(webview);

                webview.loadUrl(sdk.getSetting(SettingKeys.CONSENT_DIALOG_URL), ConsentDialogManager.this);
              }

              // Cleared on any web view start, so from here the weak reference, not the flag,
              // guards against duplicates.
              dialogShowing.set(false);
            }
          }
        };

        sdk.getActivityLifecycle().addStartListener(activityStartListener);

        Intent intent = new Intent(activity, AppLovinWebViewActivity.class);
        intent.putExtra(StringDecoder.decode("/GTgtNGr5dTS15suNK4rdw"), sdk.getUserId());
        // The setting is cast to Serializable because Intent extras need a serializable value.
        intent.putExtra(StringDecoder.decode("pQ11KbIxxZGrF+kJDoAF0Nnmu1HGhQEWEMGgzkU/ikk"), (Serializable) sdk.getSetting(SettingKeys.CONSENT_DIALOG_EXTRA));
        activity.startActivity(intent);
      }
    });
  }

  /**
   * Depends only on the weak reference, not on dialogShowing, so it turns false once the activity
   * is collected.
   */
  boolean isDialogShowing() {
    return activeWebViewActivity != null && activeWebViewActivity.get() != null;
  }

  @Override
  public void onReceivedEvent(String postbackURL) {
    // Acceptance stores consent and closes without scheduling another showing.
    if (StringDecoder.decode("dbS9z+5ZapFHPUG3LDed+w").equalsIgnoreCase(postbackURL)) {
      AppLovinPrivacySettings.setHasUserConsent(true, sdk.getContext());
      dismissWebView();
    } else {
      // Both stay null for an unrecognised event, which is then ignored.
      Boolean enabled = null;
      Long delay = null;

      if (StringDecoder.decode("MB3jQslaXelIK/ccj2JYwQ").equalsIgnoreCase(postbackURL)) {
        AppLovinPrivacySettings.setHasUserConsent(false, sdk.getContext());
        enabled = sdk.getSetting(SettingKeys.REJECT_ENABLED);
        delay = sdk.getSetting(SettingKeys.REJECT_DELAY);
      } else if (StringDecoder.decode("E61Fa3DoTBDVHBKWQnJeJw").equalsIgnoreCase(postbackURL)) {
        enabled = sdk.getSetting(SettingKeys.RETRY_ENABLED);
        delay = sdk.getSetting(SettingKeys.RETRY_DELAY);
      } else if (StringDecoder.decode("F9uQ3OW4EganR7SD1KXDp8klx3Jr7TWcnQ6xd6+OC7s").equalsIgnoreCase(postbackURL)) {
        enabled = sdk.getSetting(SettingKeys.SHOW_ENABLED);
        delay = sdk.getSetting(SettingKeys.SHOW_DELAY);
      }

      if (enabled != null) {
        onConsentResult(enabled, delay);
      }
    }
  }
}
