package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the ad SDK core's settings editor (SdkContext.getSettingsEditor): puts settings
 * into the core's settings map on commit.
 */
public class SettingsEditor {

    private final Map<String, Object> settings;
    private final Map<String, Object> pending = new HashMap<>();

    SettingsEditor(Map<String, Object> settings) {
        this.settings = settings;
    }

    public <T> void put(SettingKeys<T> key, T value) {
        pending.put(key.getName(), value);
    }

    public void putAll(JSONObject json) {
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String name = it.next();
            pending.put(name, json.opt(name));
        }
    }

    public void commit() {
        settings.putAll(pending);
        pending.clear();
    }
}
