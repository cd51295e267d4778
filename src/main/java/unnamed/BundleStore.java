package unnamed;

import android.os.Bundle;

/**
 * Extra fields that go with the push module's device string.
 */
public class BundleStore {

    static final BundleStore instance = new BundleStore();

    final Bundle extras = new Bundle();

    public static BundleStore getInstance() {
        return instance;
    }

    public Bundle getExtras() {
        return extras;
    }
}
