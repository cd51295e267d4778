/*
 * Holds a max and min int and writes both into a JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class RangePayload extends BasePayload {

    public final int max;

    public final int min;

    public RangePayload(int max, int min) {
        // Each bound is checked on its own, so a negative value becomes EventType.DEFAULT.value
        // while the other keeps its input.
        this.max = max < 0 ? EventType.DEFAULT.value : max;
        this.min = min < 0 ? EventType.DEFAULT.value : min;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();

        // The constructor takes max first, but the JSON writes min first.
        data.put(StringDecoder.decode("eMImkr4hrrKmygpHamOZQR6Tm8/578NtVgeqQtM93v8"), this.min);
        data.put(StringDecoder.decode("tSugcHmONR03MLjjvQ12GizXqrh2PBsfr2FBHJPAUU0"), this.max);

        return data;
    }

}
