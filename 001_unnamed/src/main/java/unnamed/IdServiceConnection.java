package unnamed;

import android.content.Context;

/**
 * Loads the device's advertising id into cachedId. Smallest form (for billing's SdkManager): it
 * loads nothing yet; the device module's owner fills it in.
 */
public class IdServiceConnection {
    public static volatile String cachedId;

    private final Context context;

    public IdServiceConnection(Context context) {
        this.context = context;
    }

    public void loadId() {
    }
}
