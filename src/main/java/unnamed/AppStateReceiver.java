/*
 * Runs a PausableTimer that pauses on one broadcast action and resumes on another, both delivered
 * through the SDK's broadcast manager. When the timer fires, the receiver unregisters itself and
 * then runs the optional callback. The static set keeps each receiver referenced from creation
 * until unregister() runs, whether the timer or a caller triggers it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.applovin.impl.sdk.AppLovinBroadcastManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppStateReceiver implements AppLovinBroadcastManager.Receiver {
    private final PausableTimer timer;
    private final SdkContext sdk;
    /**
     * Holds every receiver created and not yet unregistered; entries are added in the constructor
     * and removed only by unregister().
     */
    private static final Set<AppStateReceiver> instances = new HashSet<>();

    private AppStateReceiver(long millis, final SdkContext sdk, final Runnable callback) {
        this.sdk = sdk;
        timer = PausableTimer.create(millis, sdk, new Runnable() {
            @Override
            public void run() {
                // unregister() detaches this receiver from the broadcast manager, cancels the timer
                // and drops the instance from the set.
                unregister();
                if (callback != null) {
                    callback.run();
                }
            }
        });
        // The receiver is added to the set and registered under both filters before the
        // constructor returns, so both actions reach onReceive from then on.
        instances.add(this);
        sdk.getBroadcastManager().registerReceiver(this, new IntentFilter(StringDecoder.decode("sXW4oN3Gr1a6rTD25dpXF1gIcf/LghwC106ltEGewRY")));
        sdk.getBroadcastManager().registerReceiver(this, new IntentFilter(StringDecoder.decode("sXW4oN3Gr1a6rTD25dpXF5N0U/veeb7zWLucKhEEZZ7tsRRKB+68M9TgHpyg2ybS")));
    }

    public static AppStateReceiver create(long millis, SdkContext sdk, Runnable callback) {
        return new AppStateReceiver(millis, sdk, callback);
    }

    /**
     * Unregister this {@link AppStateReceiver}.
     */
    public void unregister() {
        sdk.getBroadcastManager().unregisterReceiver(this);
        timer.cancel();
        instances.remove(this);
    }

    @Override
    public void onReceive(Context context, Intent intent, Map<String, Object> map) {
        final String action = intent.getAction();

        // Both actions are compared against the same decoded strings used for the two filters; any
        // other action changes nothing.
        if (StringDecoder.decode("sXW4oN3Gr1a6rTD25dpXF1gIcf/LghwC106ltEGewRY").equals(action)) {
            timer.pause();
        }
        else if (StringDecoder.decode("sXW4oN3Gr1a6rTD25dpXF5N0U/veeb7zWLucKhEEZZ7tsRRKB+68M9TgHpyg2ybS").equals(action)) {
            timer.resume();
        }
    }
}
