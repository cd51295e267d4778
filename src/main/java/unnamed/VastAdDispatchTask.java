/*
 * An AdTask that logs and, when a listener was given, posts listener.adReceived(adData) to the UI
 * thread; with a null listener the ad is only logged.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Hands a processed VAST ad to the load listener on the UI thread.
 */
class VastAdDispatchTask extends AdTask {

    private final AdData adData;
    private final AppLovinAdLoadListener listener;

    VastAdDispatchTask(AdData adData, SdkContext sdk, AppLovinAdLoadListener listener) {
        super("VastAdDispatchTask", sdk);
        this.adData = adData;
        this.listener = listener;
    }

    @Override
    public void run() {
        logInfo("Dispatching VAST ad");
        if (listener != null) {
            // The callback runs later on the UI thread, not on the task's own thread.
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.adReceived(adData);
                }
            });
        }
    }
}
