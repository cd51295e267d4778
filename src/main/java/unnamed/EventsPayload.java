/*
 * Holds a string-to-string event map and writes it as one nested JSON object under a single
 * decoded key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventsPayload extends BasePayload {

    public final Map<String, String> events;

    public EventsPayload(Map<String, String> events) {
        // The map is copied, so later changes to the caller's map don't reach the payload; a null
        // map throws NullPointerException.
        this.events = new HashMap<>(events);
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();

        JSONObject eventsJson = JsonMaps.toJson(this.events);
        data.put(StringDecoder.decode("56GKouZtUdoQYyD2F7/ZWM8BJ6hZZgl3aU1+wT1629E"), eventsJson);

        return data;
    }

}
