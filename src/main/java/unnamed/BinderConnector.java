/*
 * Backs the SDK's config provider with one private SharedPreferences file. Plain reads and
 * deletions go to those preferences, while asset properties are read through AppEnvironment. init
 * must run before the SDK reads config, because the provider is only registered there.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects the SDK's config store to Config: registers a provider over the app's config
 * preferences, so that Config's reads, listeners and deletions reach it.
 */
public class BinderConnector {
    static final String PREFS = "sdk_config";

    public static void init(Application application) {
        final Context context = application.getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        ProviderRegistry.setConfigProvider(new ProviderRegistry.ConfigProvider() {
            // SharedPreferences holds change listeners only weakly, so this list keeps each
            // wrapper reachable for as long as the provider lives.
            private final List<SharedPreferences.OnSharedPreferenceChangeListener> held =
                    new CopyOnWriteArrayList<SharedPreferences.OnSharedPreferenceChangeListener>();

            @Override
            public String getValue(String key, String defaultValue) {
                return prefs.getString(key, defaultValue);
            }

            @Override
            public String getAssetProperty(String fileName, String key, String defaultValue) {
                return AppEnvironment.getConfigValue(fileName, key, defaultValue);
            }

            @Override
            public void addListener(final AppContext2.ConfigListener listener, String... keys) {
                // Only changes to the keys given here are passed on. A change to any other
                // preference is ignored.
                final List<String> watched = Arrays.asList(keys);
                SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences changed, String key) {
                        if (watched.contains(key)) {
                            listener.onConfigChanged(key);
                        }
                    }
                };
                held.add(prefListener);
                prefs.registerOnSharedPreferenceChangeListener(prefListener);
            }

            @Override
            public void deleteKeys(String... keys) {
                SharedPreferences.Editor editor = prefs.edit();
                for (String key : keys) {
                    editor.remove(key);
                }
                // apply commits asynchronously. Registered preference listeners still hear of each
                // removed key.
                editor.apply();
            }
        });
    }
}
