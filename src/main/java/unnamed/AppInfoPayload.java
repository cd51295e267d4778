/*
 * Holds an app key, channel, version code and device description, and turns them into a JSON
 * object for an app-info frame. AppInfoRequest.send fills one from app config, package data and
 * DeviceInfoBuilder2, then dispatches it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoPayload extends BasePayload {

    public final String appKey;

    public final String channel;

    public final String versionCode;

    public final String deviceInfo;

    public final int protocolVersion;

    public AppInfoPayload(String appKey, String channel, String versionCode, String deviceInfo) {
        this.appKey = appKey;
        // A null channel becomes an empty string, so the channel key is always written, while the
        // other three strings can still be null.
        this.channel = channel == null ? "" : channel;
        this.versionCode = versionCode;
        this.deviceInfo = deviceInfo;
        // The same protocol version, 3, is set on every instance.
        this.protocolVersion = 3;
    }

    /**
     * Null values are skipped, so their keys are left out of the JSON.
     */
    private static void putIfNotNull(JSONObject data, String k, String v) throws JSONException {
        if (v != null) {
            data.put(k, v);
        }
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();

        putIfNotNull(data, StringDecoder.decode("tO/ICq2MP9IofzJ292CPvX"), this.appKey);
        putIfNotNull(data, StringDecoder.decode("DKBrnWl3vUl5VG3NSHzlqF0U5My4G31tdWDOdLHNKlE"), this.channel);
        putIfNotNull(data, StringDecoder.decode("YBEQgQh2DH/WIYsXbmAMENaKm/prMlTqM4kWEoOhKyo"), this.versionCode);
        putIfNotNull(data, StringDecoder.decode("M+b+I8ACMvZAHGG+b7QJ1w"), this.deviceInfo);
        // Written directly because an int can never be null.
        data.put(StringDecoder.decode("X4KE8Z73VGvWQTvMqdm8OdALRD53FKUMRMZwCrhTToY"), this.protocolVersion);

        return data;
    }

}
