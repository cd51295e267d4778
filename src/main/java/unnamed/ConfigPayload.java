/*
 * Turns a map of named string maps into one JSON object. Each outer key becomes a property whose
 * value is the inner map as converted by JsonMaps.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Nested string maps, written as nested JSON objects.
 */
public final class ConfigPayload extends BasePayload {

    public final Map<String, Map<String, String>> targets;

    public ConfigPayload(Map<String, Map<String, String>> targets) {
        // The caller's map is kept, not copied, so later changes to it show up in the next toJson.
        this.targets = targets;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        // Properties are added in the map's entrySet order.
        for (Map.Entry<String, Map<String, String>> entry : targets.entrySet()) {
            data.put(entry.getKey(), JsonMaps.toJson(entry.getValue()));
        }
        return data;
    }
}
