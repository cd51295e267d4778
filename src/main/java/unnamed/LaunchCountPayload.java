/*
 * Holds a launch count and writes it as a long under a single decoded key;
 * LaunchCountRequest.increment fills it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class LaunchCountPayload extends BasePayload {

    public final long count;

    public LaunchCountPayload(long a) {
        this.count = a;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();

        data.put(StringDecoder.decode("uCYD2zBKe3ez0YkOnOAKDKGRs//xUQyLFRX0gwwHSKg"), this.count);

        return data;
    }

}
