package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * The app context that startup set, and the device's id (its Android ID).
 */
public class AppContext {

    public static Context getContext() {
        return AppContext3.getContext();
    }

    public static String getDeviceId() {
        Context context = getContext();
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The app's external files folder when asked for and present, else its internal one. */
    public static java.io.File getStorageDir(boolean external) {
        Context context = getContext();
        java.io.File dir = external ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }
}
