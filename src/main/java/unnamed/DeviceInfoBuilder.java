/*
 * Collects app, device and platform fields into a map keyed by decoded constant names. It then
 * serializes them as URL-encoded key=value pairs, each ending in ';', and strips characters
 * outside printable ASCII. buildDeviceInfo drives this path, calling encodeParams and then
 * stripNonPrintable. The map is a HashMap, so the order of the pairs in the result is not fixed.
 */
package unnamed;

import android.os.Build;

import com.wasp.sdk.push.PushSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeviceInfoBuilder {
    public static final String appIdKey = StringDecoder.decode("TZ+7WyWLATr4jvhlnf8nDQ");
    public static final String deviceIdKey = StringDecoder.decode("xv/HHo2J4luJbOjl9+blfg");
    public static final String versionKey = StringDecoder.decode("t/YPAe7t46vqn4j+V2Z7kA");
    public static final String networkKey = StringDecoder.decode("lTDXY5iEIDlfps08KG2t4A");
    public static final String manufacturerKey = StringDecoder.decode("7p/cN3mS1KybiQRZUmEKEw");
    public static final String modelKey = StringDecoder.decode("19255uX0lBvZGjsbnsi/Tw");
    public static final String sdkKey = StringDecoder.decode("vTh6ZENcb0TtDXj0yKpLMA");
    public static final String protocolKey = StringDecoder.decode("PeTdGLOKuqg47Wxs5y44Rw");

    public DeviceInfoBuilder() {
    }

    public static String buildDeviceInfo() {
        Map<String, String> params = new HashMap<String, String>();
        String appId = PushSdk.getConfig().getAppId();

        String token;

        params.put(appIdKey, appId);
        String deviceId = AppContext.getDeviceId();

        params.put(deviceIdKey, deviceId);
        token = String.valueOf(1);

        params.put(versionKey, token);
        // The locale entry is added only when a current locale exists; other null values are
        // dropped later by encodeParams.
        if (LocaleUtils.getCurrentLocale() != null) {
            params.put(networkKey, LocaleUtils.getCurrentLocale().toString());
        }
        String manufacturer = Build.MANUFACTURER;
        params.put(manufacturerKey, manufacturer);
        String model = Build.MODEL;
        params.put(modelKey, model);
        String sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        params.put(sdkKey, sdkVersion);
        String sdkProtocol = String.valueOf(228);

        params.put(protocolKey, sdkProtocol);
        String charSet = StringDecoder.decode("f9qV8DCOZDrb+SN4WrLsbw");
        // The charset name is decoded at runtime and passed to URLEncoder for every key and value.
        String result = encodeParams(params, charSet);
        if (result != null) {
            result = stripNonPrintable(result);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Keeps only chars 32 to 126, so "a\tb" becomes "ab"; empty input gives an empty string.
     */
    public static String stripNonPrintable(String original) {
        StringBuilder res = new StringBuilder();
        char[] chars = original.toCharArray();
        char[] source = chars;
        int length = chars.length;

        for (int index = 0; index < length; ++index) {
            char c = source[index];
            if (c >= 32 && c <= 126) {
                res.append(c);
            }
        }

        return res.toString();
    }

    public static String encodeParams(final Map<String, String> params, String charSet) {
        StringBuilder encodedParams = new StringBuilder();

        try {
            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                java.util.Map.Entry<String, String> param = (java.util.Map.Entry) iterator.next();
                // An entry with a null value is skipped whole, key included, so a null device id
                // leaves no pair at all.
                if (param.getValue() != null) {
                    // URLEncoder turns a space into '+', so key "k" with value "b c" appends
                    // "k=b+c;".
                    encodedParams.append(URLEncoder.encode(param.getKey(), charSet));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(param.getValue(), charSet));
                    encodedParams.append(';');
                }
            }

            return encodedParams.toString();
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes an unchecked exception, so buildDeviceInfo throws
            // instead of returning partial data.
            throw new RuntimeException("Encoding not supported: " + charSet, e);
        }
    }
}
