/*
 * Runs as an AdTask that walks the adapter list in AdapterRegistry's results. For each entry it
 * asks the SDK's adapter tracker to initialize that adapter, using the activity stored at
 * construction.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Initializes every adapter AdapterRegistry could load, with the given activity.
 */
public class InitializeTask extends AdTask {

    private final Activity activity;

    public InitializeTask(Activity activity, SdkContext sdk) {
        super("InitializeTask", sdk);
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONArray adapters = AdapterRegistry.getAdapterResults(sdk).getAdapters();
        for (int i = 0; i < adapters.length(); i++) {
            JSONObject adapter = adapters.optJSONObject(i);
            // Reads the entry's string under the decoded key, with "" as the default, and wraps it
            // in an AdapterSpec for the tracker.
            String name = JsonFieldReader.getString(adapter, StringCipher.decode("5/3f8i3hIR1XnmF3Dc2XzQ"), "", sdk);
            sdk.getAdapterTracker().initializeAdapter(new AdapterSpec(name), activity);
        }
    }
}
