/*
 * Carries an error code and message and writes both into a JSON object; ErrorReportRequest.create
 * builds it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorPayload extends BasePayload {

    /**
     * The only constructor overwrites both fields, so these initial values are replaced before any
     * use.
     */
    public int code = 0;
    public String message = StringDecoder.decode("rkxxyyfW3Tc+ru51A7/I6A");

    public ErrorPayload(int code, String message){
        this.code = code;
        this.message = message;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject data = new JSONObject();

        data.put(StringDecoder.decode("aA4ovC6NypA9er0nT3+6wdaKm/prMlTqM4kWEoOhKyo"), this.code);
        data.put(StringDecoder.decode("z2QmsVsa25nguRNg30mMuokWxQGHshnpMdkuMw270RU"), this.message);

        return data;
    }
}
