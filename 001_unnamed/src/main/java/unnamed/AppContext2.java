package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Smallest form for the update module (the lead owns the full class): device key and session
 * count.
 */
public class AppContext2 {

    public static String getDeviceKey() {
        Context context = AppContext3.getContext();
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static long getSessionCount() {
        Context context = AppContext3.getContext();
        return context == null ? 0 : Preferences.getLong(context, "session_count", 0);
    }
}
