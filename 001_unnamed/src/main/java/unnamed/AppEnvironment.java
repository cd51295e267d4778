package unnamed;

import android.content.Context;

/**
 * The app context, and values of a named config (kept as preferences of that name); a value that
 * is not there gives the default.
 */
public class AppEnvironment {

    public static Context getContext() {
        return AppContext3.getContext();
    }

    public static String getConfigValue(String configName, String key, String defaultValue) {
        Context context = getContext();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(configName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
