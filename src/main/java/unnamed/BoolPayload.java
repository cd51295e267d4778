/*
 * Wraps one boolean and writes it under a single decoded key in a JSON object; BoolSettingRequest
 * sends it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class BoolPayload extends BasePayload {

    public final boolean value;

    public BoolPayload(boolean a) {
        this.value = a;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();

        data.put(StringDecoder.decode("ujaFcqyXruF74rtUWqJWgA"), this.value);

        return data;
    }

}
