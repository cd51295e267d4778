/*
 * Serializes the two fields as a JSON object with keys "value" and "flag"; a null value leaves out
 * the "value" key, because JSONObject.put with null removes it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A string with its flag.
 */
public final class StringFlagPayload extends BasePayload {

    public final String value;
    public final boolean flag;

    public StringFlagPayload(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("value", value).put("flag", flag);
    }
}
