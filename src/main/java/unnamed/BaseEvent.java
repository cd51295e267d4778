package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A frame around one payload; subclasses name the frame type.
 */
public abstract class BaseEvent implements Event {

    private final Payload payload;

    protected BaseEvent(Payload payload) {
        this.payload = payload;
    }

    @Override
    public Payload getPayload() {
        return payload;
    }

    /** The type and, for a BasePayload, its JSON; an unwritable payload leaves "payload" out. */
    @Override
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getType().name());
            if (payload instanceof BasePayload) {
                json.put("payload", ((BasePayload) payload).toJson());
            }
        } catch (JSONException e) {
            AppLog.log(5, getType().name(), String.valueOf(e));
        }
        return json.toString();
    }
}
