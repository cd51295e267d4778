package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The payload of a KEYED frame: a start or an end under a key, with its time, headers and
 * attributes; FrameProcessor fills in the duration of an end.
 */
public final class FrameMeta extends BasePayload {

    public final String key;
    public final boolean keyed;
    public final boolean start;
    public int type;
    public final long timestamp;
    public long duration;
    public final Map<String, String> headers;
    public final Map<String, String> attributes;

    public FrameMeta(String key, boolean keyed, boolean start, int type, long timestamp, long duration,
                     Map<String, String> headers, Map<String, String> attributes) {
        this.key = key;
        this.keyed = keyed;
        this.start = start;
        this.type = type;
        this.timestamp = timestamp;
        this.duration = duration;
        this.headers = headers;
        this.attributes = attributes;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject().put("key", key).put("start", start).put("type", type)
                .put("timestamp", timestamp).put("duration", duration);
        if (headers != null) data.put("headers", JsonMaps.toJson(headers));
        if (attributes != null) data.put("attributes", JsonMaps.toJson(attributes));
        return data;
    }
}
