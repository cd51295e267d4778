/*
 * Writes a boolean flag and an identifier string into a JSON object for an identifier frame.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdentifierPayload extends BasePayload {

    public final boolean flag;

    public final String identifier;

    public IdentifierPayload(String identifier) {
        // The flag is set to true on every instance, so the JSON always carries true.
        this.flag = true;
        this.identifier = identifier;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();

        data.put(StringDecoder.decode("b+Tb4GTDYZTkh1O5XE9bq4UhmwFSz0/ljKXovUy2ZiY"), this.flag);
        data.put(StringDecoder.decode("EnzusAdOfTJMhE1CruzZetaKm/prMlTqM4kWEoOhKyo"), this.identifier);

        return data;
    }

}
