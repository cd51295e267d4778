/*
 * Immutable holder of a location status code, an enabled flag, a permitted flag and an optional
 * Location. toJson turns these into the JSON object of this BasePayload.
 */
package unnamed;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location state; latitude and longitude only when a location is known.
 */
public final class LocationPayload extends BasePayload {

    public final int status;
    public final boolean enabled;
    public final boolean permitted;
    public final Location location;

    public LocationPayload(int status, boolean enabled, boolean permitted, Location location) {
        this.status = status;
        this.enabled = enabled;
        this.permitted = permitted;
        this.location = location;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("status", status);
        data.put("enabled", enabled);
        data.put("permitted", permitted);
        // With no Location, the object has only the three keys status, enabled and permitted.
        if (location != null) {
            // Coordinates are written as doubles in degrees, just as Location returns them.
            data.put("latitude", location.getLatitude());
            data.put("longitude", location.getLongitude());
        }
        return data;
    }
}
