/*
 * Serializes a StatusEvent's result by enum name, for example {"result":"SUCCESS"}; a null result
 * throws NullPointerException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of a status event.
 */
public final class SessionData extends BasePayload {

    public final StatusEvent event;

    public SessionData(StatusEvent event) {
        this.event = event;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("result", event.result.name());
    }
}
