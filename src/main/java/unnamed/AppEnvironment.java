package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's context and its named configs: a config is a properties file in the app's assets.
 */
public final class AppEnvironment {
    private AppEnvironment() {
    }

    public static Context getContext() {
        return AppContext3.getContext();
    }

    /** defaultValue when there is no context, no such file or no such key. */
    public static String getConfigValue(String configName, String key, String defaultValue) {
        Context context = getContext();
        if (context == null) {
            return defaultValue;
        }
        try (InputStream in = context.getAssets().open(configName)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(key, defaultValue);
        } catch (IOException e) {
            return defaultValue;
        }
    }
}
