package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the SDK's modules register what they provide to each other: the analytics module its
 * event tracker (AnalyticsBootstrap), the config store its provider (BinderConnector), and the
 * status listeners (Config.setup). Config is the static front over the last two.
 */
public class ProviderRegistry {

    /** Takes user ids and events from the other modules into the analytics module. */
    public interface EventTracker {
        void onUserId(String userId);

        void onEvent(String token, int eventSource, Bundle params);

        /** Config.sendEvent: the event under the given id. */
        default void sendEvent(String event, int count, Bundle bundle) {
            onEvent(event, count, bundle);
        }

        /** Config.recordEvent: the event with no id or parameters. */
        default void recordEvent(String event) {
            onEvent(event, 0, new Bundle());
        }
    }

    /** The SDK's config values (BinderConnector registers the app's store). */
    public interface ConfigProvider {
        String getValue(String key, String defaultValue);

        String getAssetProperty(String fileName, String key, String defaultValue);

        void addListener(AppContext2.ConfigListener listener, String... keys);

        void deleteKeys(String... keys);
    }

    /** Adds its pairs to the status record that the analytics module collects. */
    public interface ProviderListener {
        void collect(Bundle status, Context context);
    }

    private static volatile EventTracker eventTracker;
    private static volatile ConfigProvider configProvider;
    private static final List<ProviderListener> providerListeners = new CopyOnWriteArrayList<>();

    public static void register(EventTracker tracker) {
        eventTracker = tracker;
    }

    public static EventTracker getEventTracker() {
        return eventTracker;
    }

    public static void setConfigProvider(ConfigProvider provider) {
        configProvider = provider;
    }

    public static ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public static void setProviderListener(ProviderListener listener) {
        providerListeners.add(listener);
    }

    public static List<ProviderListener> getProviderListeners() {
        return providerListeners;
    }
}
