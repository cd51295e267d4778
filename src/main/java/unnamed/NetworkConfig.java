package unnamed;

import android.content.Context;

/**
 * The download engine's network settings.
 */
public final class NetworkConfig {

    public static int getMaxRetries(Context context) {
        return 5;
    }

    public static int getConnectTimeout(Context context) {
        return 20000;
    }

    public static int getReadTimeout(Context context) {
        return 20000;
    }

    public static int getThreadCount(Context context) {
        return 1;
    }
}
