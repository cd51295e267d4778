/*
 * Tracks the startup of mediation adapters for one SDK instance. initialize() queues a single
 * InitializeTask, initializeAdapter() passes one spec to its wrapper, and the completion callback
 * onAdapterInitialized() records the first final status for each adapter name. The name set and
 * the JSON log share one lock, so a name and its log entry are added together. The SDK, postback
 * and event notifications run after that lock is released.
 */
package unnamed;

import android.app.Activity;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.mediation.adapter.MaxAdapter;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterInitTracker {

    private final SdkContext sdk;
    private final Logger3 logger;
    /**
     * Set by the first initialize() call and never reset, so the task is queued at most once per
     * tracker.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Guards initializedNames and initLog together, so a name and its log entry appear as one
     * step.
     */
    private final Object lock = new Object();

    private final JSONArray initLog = new JSONArray();
    /**
     * Insertion order keeps the names in the order adapters first reported a final status.
     */
    private final LinkedHashSet<String> initializedNames = new LinkedHashSet<>();

    public AdapterInitTracker(final SdkContext sdk) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
    }

    public void initialize(final Activity activity) {
        if (initialized.compareAndSet(false, true)) {
            InitializeTask task = new InitializeTask(activity, sdk);
            sdk.getTaskManager().submit(task);
        }
    }

    /**
     * A null or INITIALIZING status is ignored, so only a final result counts. A later status for
     * a name already recorded is dropped entirely, with no new log entry and no notifications.
     */
    void onAdapterInitialized(final AdapterSpec spec,
                              final long elapsedMillis,
                              final MaxAdapter.InitializationStatus status,
                              final String error) {
        if (status == null || status == MaxAdapter.InitializationStatus.INITIALIZING) return;

        boolean firstTime;
        synchronized (lock) {
            // isAdapterInitialized takes the same lock again, which Java monitors allow for the
            // thread already holding it.
            firstTime = !isAdapterInitialized(spec);
            if (firstTime) {
                initializedNames.add(spec.getName());

                JSONObject logEntry = new JSONObject();
                JsonFieldReader.putValue(logEntry, StringCipher.decode("5/3f8i3hIR1XnmF3Dc2XzQ"), spec.getName(), sdk);
                JsonFieldReader.putValue(logEntry, StringCipher.decode("PIjrEf9Lk3ZIOLLio8Q2Gg"), String.valueOf(status.getCode()), sdk);
                // The error is stored as a JSON-quoted string, with its surrounding quotes and
                // escapes, not as the raw message.
                JsonFieldReader.putValue(logEntry, StringCipher.decode("u3Zy3oEVqeid2p4GkxZldQ"), JSONObject.quote(error), sdk);
                initLog.put(logEntry);
            }
        }

        // Runs outside the lock using the flag captured inside it, so each adapter name triggers
        // these three notifications at most once.
        if (firstTime) {
            sdk.notifyAdapterInitialized(spec);
            sdk.getPostbackService().maybeScheduleAdapterInitializationPostback(spec, elapsedMillis, status, error);
            sdk.getEventTracker().sendInitializationStatus(status, spec.getName());
        }
    }

    public void initializeAdapter(final AdapterSpec spec, final Activity activity) {
        AdapterWrapper adapterWrapper = sdk.getAdapterManager().getWrapper(spec);
        // A spec with no wrapper is skipped with no log and no call.
        if (adapterWrapper != null) {
            logger.debug(StringCipher.decode("eQ36sBMvqAZACAIHSAwJnPBByNVHQcaFJ3Qlij9jGb+VXDsu3sIIIS5moSmOsqqI"), "Initializing adapter " + spec);
            // Parameters are built from the spec and the application context; the Activity itself
            // is passed separately.
            adapterWrapper.initialize(MaxAdapterParametersImpl.a(spec, activity.getApplicationContext()), activity);
        }
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    public boolean isAdapterInitialized(final AdapterSpec spec) {
        synchronized (lock) {
            return initializedNames.contains(spec.getName());
        }
    }

    /**
     * Returns the live set, not a copy. The lock covers only the return, so a caller holding it
     * later also sees adapters added afterwards.
     */
    public LinkedHashSet<String> getInitializedNames() {
        synchronized (lock) {
            return initializedNames;
        }
    }

    public JSONArray getInitLog() {
        synchronized (lock) {
            return initLog;
        }
    }
}
