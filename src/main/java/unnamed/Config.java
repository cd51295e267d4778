/*
 * Routes configuration reads, change listeners, key deletions and event reports to the provider
 * and tracker that ProviderRegistry currently holds. Each one is looked up afresh on every call,
 * so a provider registered later is picked up by the next call. Asset property reads fall back to
 * loading a Properties file through AppContext3's context. setup passes a listener to
 * ProviderRegistry and does not install a provider itself.
 */
package unnamed;

import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Static front for ProviderRegistry. With no provider registered, reads return defaults, and
 * listeners, deletions and events are dropped.
 */
public class Config extends AppContext3 {
    public static String getConfigValue(String key, String defaultValue) {
        // Fetched on every call and never cached, so registering or replacing a provider changes
        // the result of the next read.
        ProviderRegistry.ConfigProvider provider = ProviderRegistry.getConfigProvider();
        return provider != null ? provider.getValue(key, defaultValue) : defaultValue;
    }

    /**
     * Without a provider, the key is read from a properties file in assets. A missing file or read
     * failure returns defaultValue, and the stream is closed either way.
     */
    public static String getAssetProperty(String fileName, String key, String defaultValue) {
        ProviderRegistry.ConfigProvider provider = ProviderRegistry.getConfigProvider();
        if (provider != null) {
            return provider.getAssetProperty(fileName, key, defaultValue);
        }

        // Starts as null so the finally block can run even when open throws; in that case
        // closeQuietly is reached with null.
        InputStream inputStream = null;
        try {
            inputStream = AppContext3.getContext().getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(inputStream);
            // defaultValue is also returned when the file loads but lacks the key, not only when
            // reading fails.
            return properties.getProperty(key, defaultValue);
        } catch (IOException e) {
            return defaultValue;
        } finally {
            ProviderRegistry2.closeQuietly(inputStream);
        }
    }

    public static void addListener(AppContext2.ConfigListener listener, String... keys) {
        ProviderRegistry.ConfigProvider provider = ProviderRegistry.getConfigProvider();
        if (provider != null) {
            provider.addListener(listener, keys);
        }
    }

    public static void setup(ProviderRegistry.ProviderListener listener) {
        ProviderRegistry.setProviderListener(listener);
    }

    public static void sendEvent(String event, int count, Bundle bundle) {
        // Read once into a local so the null check and the call use the same tracker instance.
        ProviderRegistry.EventTracker tracker = ProviderRegistry.getEventTracker();
        if (tracker == null) {
            return;
        }
        tracker.sendEvent(event, count, bundle);
    }

    public static void deleteKeys(String... keys) {
        ProviderRegistry.ConfigProvider provider = ProviderRegistry.getConfigProvider();
        if (provider != null) {
            provider.deleteKeys(keys);
        }
    }

    public static void recordEvent(String event) {
        ProviderRegistry.EventTracker tracker = ProviderRegistry.getEventTracker();
        if (tracker != null) {
            tracker.recordEvent(event);
        }
    }

}
