package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payload that writes itself as a JSON object.
 */
public abstract class BasePayload implements Payload {

    public abstract JSONObject toJson() throws JSONException;
}
