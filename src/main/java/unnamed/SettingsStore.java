package unnamed;

import android.content.Context;

public final class SettingsStore {

    /**
     * The largest download allowed over a mobile network, in bytes; null when none is set.
     */
    public static Long readLong(Context context) {
        long value = Preferences.getLong(context, "maxBytesOverMobile", -1);
        return value < 0 ? null : value;
    }
}
