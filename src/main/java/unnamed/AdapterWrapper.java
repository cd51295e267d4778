/*
 * Times one adapter's initialization and reports the spec, the elapsed milliseconds, the status
 * and any message to the tracker once the adapter calls back.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.applovin.mediation.adapter.MaxAdapter;

/**
 * Initializes one loaded adapter and reports its result, with the time it took, to the SDK's
 * adapter tracker.
 */
public class AdapterWrapper {

    private final MaxAdapter adapter;
    private final AdapterSpec spec;
    private final SdkContext sdk;

    public AdapterWrapper(MaxAdapter adapter, AdapterSpec spec, SdkContext sdk) {
        this.adapter = adapter;
        this.spec = spec;
        this.sdk = sdk;
    }

    public void initialize(Object parameters, Activity activity) {
        // elapsedRealtime is monotonic, so a clock change during init can't skew the duration;
        // e.g. a start of 1000 and a callback at 1350 report 350 ms.
        final long start = SystemClock.elapsedRealtime();
        adapter.initialize(parameters, activity, new MaxAdapter.OnCompletionListener() {
            @Override
            public void onCompletion(MaxAdapter.InitializationStatus status, String errorMessage) {
                sdk.getAdapterTracker().onAdapterInitialized(spec, SystemClock.elapsedRealtime() - start, status, errorMessage);
            }
        });
    }
}
