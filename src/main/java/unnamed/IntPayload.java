/*
 * Holds one non-negative int and writes it under a single decoded key; SettingRequest sends it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntPayload extends BasePayload {

    public final int value;

    public IntPayload(int a) {
        // Negative inputs are clamped to 0, so -5 is stored as 0 and 7 stays 7.
        this.value = a < 0 ? 0 : a;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();

        data.put(StringDecoder.decode("GHCQjz3UvAKz/cNrOjWxU5A7Q5lf9cCSbKo68nEPRLs"), this.value);

        return data;
    }

}
