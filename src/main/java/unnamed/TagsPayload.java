/*
 * Writes an enabled flag and a string-to-string tag map into a JSON object, with the map as a
 * nested object.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagsPayload extends BasePayload {

    public boolean enabled;

    public Map<String, String> tags;

    public TagsPayload(boolean enabled, Map<String, String> tags) {
        this.enabled = enabled;
        // The map reference is kept as given, so toJson reads its contents at call time.
        this.tags = tags;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();

        data.put(StringDecoder.decode("QF/ysCcJpMoiDBixv50wk0ZeXjW81JEotW5XL7oM5BE"), this.enabled);

        JSONObject tagsJson = new JSONObject();
        // Each entry becomes one string property; a null map throws NullPointerException here.
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            tagsJson.put(entry.getKey(), entry.getValue());
        }
        data.put(StringDecoder.decode("a5SzjmyzRS9Jb5yHeraQ9s2p9bMcy+ZVKKOEG1N9hTs"), tagsJson);
        return data;
    }

}
