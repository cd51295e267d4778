/*
 * Registration request that posts a JSON body to a fixed path under the SDK base URL. The body
 * holds the token, platform, registration id, device id, optional alias, start time and device
 * info. The short constructor fills in platform, registration id, device id and URL itself; the
 * long one takes them directly and copies the token and registration id into the request extras.
 * The body is compressed by BaseRequest.getBody with the fixed key from getCryptKey.
 */
package unnamed;

import android.content.Context;

import com.wasp.sdk.push.PushSdkProp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorCallbacks.ErrorListener;

public class PushRegisterRequest extends BaseJsonRequest {

	public static final String KEY_APP_ID = StringDecoder.decode("H+FS8BhNPJF7O2g4LBaKvg");

	public static final String KEY_TOKEN = StringDecoder.decode("a6VZWiK2HTgcLCYLt8OwcQ");

	public static final String KEY_PLATFORM = StringDecoder.decode("hOhAR2DJzmp1V7ppUefZ0Q");

	public static final String KEY_REGISTRATION_ID = StringDecoder.decode("Nv74baLIecaZAlHh37DCxA");

	public static final String KEY_ALIAS = StringDecoder.decode("K2nwsa8FY8voIGWPr+uu7g");

	public static final String KEY_DEVICE_ID = StringDecoder.decode("xEZygulkuqYaPjcZnS5LIA");

	public String token = null;

	public int platform = 0;

	public String registrationId = null;

	public String alias = null;

	public String deviceId = null;
	
	public PushRegisterRequest(Context context, String alias, String token,
							   ResponseListener<ResponseData> listener, ErrorListener errorCallback) {
		// The URL is the configured base URL followed by a fixed path.
		this(context, alias, token, ((PlatformInfo.Platform) null).getPlatform(),
				StringDecoder.decode("aPcdp32YStAGrFMapnjdeQ"),
				StringDecoder.decode("B1vK+h18QqPFdX3hEfOx3g"),
				PushSdkProp.getInstance().getBaseUrl() + StringDecoder.decode("f1nz2p4eQ213+5LIQbPZKlEXSwb2M4dcznfP+8QT6gk"),
				listener, errorCallback);
	}

	public PushRegisterRequest(Context context, String alias, String token, int platform, String aregId, String deviceId,
			String url, ResponseListener<ResponseData> listener, ErrorListener errorCallback) {
		super(context, 1, url, listener, errorCallback);
		this.token = token;
		this.platform = platform;
		this.alias = alias;
		this.registrationId = aregId;
		this.deviceId = deviceId;
		// The values are copied into extras at construction, so later changes to the fields do not
		// reach them.
		getExtras().putString(StringDecoder.decode("Wy3CT4VX5vvNviav3nGRHw"), this.token);
		getExtras().putString(StringDecoder.decode("uty0OW+cz65i/R9RAFxbYA"), this.registrationId);
	}

	@Override
	public byte[] buildBody() {
		JSONObject jsonObject = new JSONObject();
		// A JSONException stops the remaining puts and is ignored, so the body is sent with
		// whatever fields were added before it.
		try {
			// org.json put with a null value removes the key, so a null token, registration id or
			// device id is simply left out; putOpt does the same for alias.
			jsonObject.put(KEY_TOKEN, token);
			jsonObject.put(KEY_PLATFORM, String.valueOf(platform));
			jsonObject.put(KEY_REGISTRATION_ID, registrationId);
			jsonObject.put(KEY_DEVICE_ID, deviceId);
			jsonObject.putOpt(KEY_ALIAS, alias);
			// getStartTime fixes the time on the first build, so repeated builds send the same
			// value.
			jsonObject.put(StringDecoder.decode("SZv2j+4ceiAqrTPc7ZBx9A"), getStartTime());
			jsonObject.put(StringDecoder.decode("17SVWDanfaO4ThiWAQxWiw"),
					DeviceInfoBuilder2.buildDeviceInfo(appContext));
		} catch (JSONException e) {
		}
		String body = jsonObject.toString();
        byte[] result = null;
        try {
            // The string from getContentType is used as the charset name. If encoding throws,
            // result stays null and the fixed fallback below is used, so the method never returns
            // null.
            result = body.getBytes(getContentType());
        } catch (Exception e) {
        }
        if (result == null) {
            result = StringDecoder.decode("bavoAbtbatdVQ+WP0o1j2g").getBytes();
        }
		return result;
	}

	@Override
	public String getCryptKey() {
		// This fixed constant takes the place of the shared static key, so this request's encoding
		// does not depend on BaseRequest.cryptKey.
		return StringDecoder.decode("2YAvKtqCbZtHSu5NSyGWjA");
	}
	
}
