package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network type, by name.
 */
public final class NetworkPayload extends BasePayload {

    public final NetworkType type;

    public NetworkPayload(NetworkType type) {
        this.type = type;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type.name());
    }
}
