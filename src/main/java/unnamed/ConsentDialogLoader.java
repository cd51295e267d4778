package unnamed;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Waits the given delay, then asks its listener to show the consent dialog (onRetry).
 */
public class ConsentDialogLoader {

    public interface Listener2 {
        void onRetry();

        void onFinished();
    }

    private final Listener2 listener;

    public ConsentDialogLoader(Listener2 listener, SdkContext sdk) {
        this.listener = listener;
    }

    public void loadConsentDialog(long delayMillis, SdkContext sdk, final Listener2 target) {
        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                (target != null ? target : listener).onRetry();
            }
        }, Math.max(0, delayMillis));
    }
}
