package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Loads the device's advertising id into cachedId, on a thread of its own (the id client must not be
 * asked on the main thread).
 */
public class IdServiceConnection {
    public static volatile String cachedId;

    private final Context context;

    public IdServiceConnection(Context context) {
        this.context = context;
    }

    public void loadId() {
        new Thread(() -> {
            try {
                cachedId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                // id not available; cachedId keeps its current value
            }
        }).start();
    }
}
