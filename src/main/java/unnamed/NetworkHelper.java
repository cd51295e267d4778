/*
 * Static helpers used around the SDK's network calls: reading response bodies, building request
 * headers, reacting to HTTP error codes, and applying parts of a JSON reply (settings, stored
 * value, device id, variables, ad arrays) through the SdkContext. Each method reads settings from,
 * and writes through, the SdkContext it is given. The class keeps no state of its own besides the
 * three subtype tables. It also reports connectivity, cleartext permission and a connection type
 * code chosen from those tables. The concat helpers join a setting with another string after
 * checking their inputs.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.security.NetworkSecurityPolicy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHelper {

    /**
     * First group of mobile subtypes,
     * see {@link #getNetworkType(SdkContext)}.
     */
    private static final int[] gen2Subtypes = {
            TelephonyManager.NETWORK_TYPE_1xRTT, //7
            TelephonyManager.NETWORK_TYPE_CDMA, //4
            TelephonyManager.NETWORK_TYPE_EDGE, //2
            TelephonyManager.NETWORK_TYPE_GPRS, //1
            TelephonyManager.NETWORK_TYPE_IDEN, //11
    };

    /**
     * Second group of mobile subtypes,
     * see {@link #getNetworkType(SdkContext)}.
     */
    private static final int[] gen3Subtypes = {
            TelephonyManager.NETWORK_TYPE_EVDO_0, //5
            TelephonyManager.NETWORK_TYPE_EVDO_A, //6
            TelephonyManager.NETWORK_TYPE_HSPA, //10
            TelephonyManager.NETWORK_TYPE_UMTS, //3
            TelephonyManager.NETWORK_TYPE_HSUPA, //9
            TelephonyManager.NETWORK_TYPE_HSDPA, //8
            TelephonyManager.NETWORK_TYPE_EHRPD, //14
    };

    /**
     * Third group of mobile subtypes,
     * see {@link #getNetworkType(SdkContext)}.
     */
    private static final int[] gen4Subtypes = {
            TelephonyManager.NETWORK_TYPE_HSPAP, //15
            TelephonyManager.NETWORK_TYPE_EVDO_B, //12
            TelephonyManager.NETWORK_TYPE_LTE, //13
    };

    /**
     * Reads the stream to its end through a buffer sized by the BUFFER_SIZE setting and decodes
     * the bytes with a fixed charset name; a null stream returns null, and the stream is not
     * closed here.
     */
    public static String readStream(final InputStream from, final SdkContext sdk) throws IOException {
        if (from == null) return null;

        final ByteArrayOutputStream to = new ByteArrayOutputStream();

        // With a BUFFER_SIZE of 0, read returns 0 at once, the loop stops and the result is empty;
        // a negative size throws NegativeArraySizeException.
        final byte[] buffer = new byte[sdk.getSetting(SettingKeys.BUFFER_SIZE)];
        int count;

        // read returns -1 at end of stream, which ends the loop.
        while ((count = from.read(buffer)) > 0) {
            to.write(buffer, 0, count);
        }

        return to.toString(StringDecoder.decode("f9qV8DCOZDrb+SN4WrLsbw"));
    }

    /**
     * Returns oString followed by suffix. oString must be non-null with at least four characters,
     * and suffix and sdk must be non-null; each failed check throws IllegalArgumentException. For
     * example, ("abcd", "x") gives "abcdx", while ("abc", "x") throws.
     */
    public static String concatChecked(final String oString, final String suffix, final SdkContext sdk) {
        if (oString == null || oString.length() < 4) {
            throw new IllegalArgumentException(StringDecoder.decode("7yk4vAhBvrKdLoyHkHE3MUCYqZkwOQ4gaJVtfbXAMqY"));
        } else if (suffix == null) {
            throw new IllegalArgumentException(StringDecoder.decode("wpHMMqAqGx6CqjV+OPa6H9Ap9sz/ppPvmpc32bR6NiU"));
        } else if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("Z+jHPQM6LQId3T3FjLkBTe2xFEoH7rwz1OAenKDbJtI"));
        }

        return oString + suffix;
    }

    public static String prefixWithSetting(final String oString, final SdkContext sdk) {
        // The stored prefix setting is the checked head and oString the tail, so the prefix must
        // have at least four characters or this throws.
        return concatChecked(sdk.getSetting(SettingKeys.PREFIX_SETTING), oString, sdk);
    }

    /**
     * Get first json object from the array stored in the specified node.
     *
     * @param node json object holding the array.
     */
    public static JSONObject getFirstJsonObject(JSONObject node) throws JSONException {
        // getJSONArray throws JSONException when the key is absent or not an array. get(0) throws
        // on an empty array, and the cast throws ClassCastException when the first element is not
        // an object.
        final JSONArray array = node.getJSONArray(StringDecoder.decode("3Ge4bEx4Ac/b1lY4IM9SnQ"));
        return (JSONObject) array.get(0);
    }

    /**
     * Complete action based on HTTP error code received.
     *
     * @param errorCode error code received while connecting.
     */
    public static void handleErrorCode(int errorCode, SdkContext sdk) {
        final SettingsEditor settingsEditor = sdk.getSettingsEditor();

        // A 401 blanks the session id and auth token, so the next buildHeaders call falls back to
        // the user id header unless OPT_OUT is set.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            settingsEditor.put(SettingKeys.SESSION_ID, "");
            settingsEditor.put(SettingKeys.AUTH_TOKEN, "");
            settingsEditor.commit();

            Logger3.info(StringDecoder.decode("M7Ul7VL9uwjYBTH9Sze6XQ"),
                    StringDecoder.decode("o81XwKVKfIaOcgpQ8SvMOQ") + sdk.getUserId() + StringDecoder.decode("Ztda9XqeboSiJVTMJdzvKufGeJ10L9wkcLrKOpyZr6N3osOTTvISeZqAt8tvI+QfpAaZExh6uMKujUqKCOl/ZYIXCodVHVGBAA29Q1ztOco"));

        } else if (errorCode == 418) {
            settingsEditor.put(SettingKeys.RESET_REQUIRED, true);
            settingsEditor.commit();

            Logger3.info(StringDecoder.decode("M7Ul7VL9uwjYBTH9Sze6XQ"),
                    StringDecoder.decode("o81XwKVKfIaOcgpQ8SvMOQ") + sdk.getUserId() + StringDecoder.decode("SK9D70ZQbFZvsVg0ZPwDCxy67ZxNMOWSwD0zvbVQxnKmbuPqkoFDBBTe7r1kIlF2xpeZsNpTn21n0D9AC0WJI7ovv2qezv5xzjAm4GxfnOo"));
        }

        // other client error (400-499) or connection failure (-1)
        else if ((errorCode >= 400 && errorCode < 500) || errorCode == -1) {
            // Codes outside these cases, such as 2xx, 3xx or 5xx, leave settings and session as
            // they are.
            sdk.resetSession();
        }
    }

    /**
     * Applies configurations received from response to the SDK.
     *
     * @param node      json object containing configurations.
     * @param overwrite passed on to the config service.
     */
    public static void applyConfig(JSONObject node, boolean overwrite, final SdkContext sdk) {
        sdk.getConfigService().apply(node, overwrite);
    }

    /**
     * See {@link #isCleartextAllowedFor(String)}.
     */
    public static boolean isCleartextAllowed() {
        return isCleartextAllowedFor(null);
    }

    /**
     * Returns - {@code true} - if a specific integer is found in a set of integers, {@code false} otherwise.
     *
     * @param nTargetNumber number to look for.
     * @param nSet          set of integers.
     */
    private static boolean containsValue(int nTargetNumber, final int[] nSet) {
        for (int nElement : nSet)
            if (nElement == nTargetNumber)
                return true;

        return false;
    }

    /**
     * Alerts whether or not the device is connected to a network.
     */
    public static boolean isNetworkAvailable(Context context) {
        // When the service lookup returns null, the device is reported as connected; false comes
        // only when the manager exists and the active network is absent or not connected.
        if (context.getSystemService(StringDecoder.decode("Dpu9XGTeEjwCoUqI0lFvSA")) != null) {
            NetworkInfo info = getActiveNetworkInfo(context);
            return (info != null) && info.isConnected();
        }

        return true;
    }

    /**
     * Alerts if HTTP traffic to provided host is allowed.
     * <p/>
     * Can specify "null" to return the app-wide requirement.
     *
     * @see android.security.NetworkSecurityPolicy
     */
    public static boolean isCleartextAllowedFor(String requestUrl) {
        // Before Marshmallow there is no NetworkSecurityPolicy, so cleartext counts as allowed. On
        // Marshmallow the app-wide check is used even for a host, because the per-host method
        // needs Nougat. From Nougat on, a non-empty url uses the per-host check.
        if (ScreenUtils.isAtLeastMarshmallow()) {
            NetworkSecurityPolicy policy = NetworkSecurityPolicy.getInstance();
            return ScreenUtils.isAtLeastNougat() && !TextUtils.isEmpty(requestUrl) ?
                    policy.isCleartextTrafficPermitted(requestUrl) :
                    policy.isCleartextTrafficPermitted();
        }

        return true;
    }

    /**
     * Returns the active network info, or null if unavailable.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode("Dpu9XGTeEjwCoUqI0lFvSA"));
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }

    public static String suffixWithSetting(final String oString, final SdkContext sdk) {
        // As with the prefix, the setting is the checked head and oString is appended after it.
        return concatChecked(sdk.getSetting(SettingKeys.SUFFIX_SETTING), oString, sdk);
    }

    public static void storeResponseValue(JSONObject node, final SdkContext sdk) {
        // Null is passed as the default, and a null or empty value stores nothing, leaving any
        // earlier stored value in place.
        final String value = BundleConverter.read(node, StringDecoder.decode("+MMu3bQQIdWPEozZb9hAng"), (String) null, sdk);
        if (StringUtils2.isNotEmpty(value)) {
            sdk.putStored(ConsentKey.STORED_VALUE, value);
            sdk.getLogger().warn(StringDecoder.decode("Qh0dh+CxJAJkzrR1pfIQsw"), StringDecoder.decode("T1qVrQ4mkHh50kfRhxTXQ0ny29Cy8StHhyprRsgaU1I"));
        }
    }

    /**
     * Copies the settings object of the response into the stored settings.
     */
    public static void applyResponseSettings(final JSONObject response, final SdkContext sdk) {

        // Null arguments throw before anything is read. A JSONException from the settings read is
        // logged here and not rethrown.
        if (response == null) {
            throw new IllegalArgumentException(StringDecoder.decode("IWvibroFf8jnt3VxSawsAdAp9sz/ppPvmpc32bR6NiU"));
        } else if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("Z+jHPQM6LQId3T3FjLkBTe2xFEoH7rwz1OAenKDbJtI"));
        }

        try {
            // A key present with a JSON null value is skipped, so stored settings stay unchanged;
            // only a present object is merged with putAll and committed, and a non-object value
            // makes getJSONObject throw into the catch.
            if (response.has(StringDecoder.decode("8heFqitKmTp89nC5r9jJxg"))) {
                final SettingsEditor settingsEditor = sdk.getSettingsEditor();
                if (!response.isNull(StringDecoder.decode("8heFqitKmTp89nC5r9jJxg"))) {
                    final JSONObject settingsJson = response.getJSONObject(StringDecoder.decode("8heFqitKmTp89nC5r9jJxg"));

                    settingsEditor.putAll(settingsJson);
                    settingsEditor.commit();
                }
            }
        } catch (JSONException ex) {
            sdk.getLogger().error(StringDecoder.decode("Qh0dh+CxJAJkzrR1pfIQsw"), StringDecoder.decode("3nZ7WmOBzT2LctwFtDsA1cHns2nmBOBcFGWdJgpdyp0Oerly9bvmF6QO7hnYgwDZ"), ex);
        }
    }

    public static Map<String, String> buildHeaders(final SdkContext sdk) {
        final Map<String, String> headers = new HashMap<>();

        // A non-empty auth token is sent instead of the user id. Without one, the user id header
        // is added only while OPT_OUT is false, so an opted-out client with no token sends
        // neither.
        final String authToken = sdk.getSetting(SettingKeys.AUTH_TOKEN);

        if (StringUtils2.isNotEmpty(authToken)) {
            headers.put(StringDecoder.decode("eOxReWYxQAk2kPAikTvJei"), authToken);
        } else if (!sdk.getSetting(SettingKeys.OPT_OUT)) {
            headers.put(StringDecoder.decode("/1xSYcI1YLG6Azzj8EPc9A"), sdk.getUserId());

        }

        // These four keys are put on every call, each value URL-encoded first.
        headers.put(StringDecoder.decode("aQG5N6IZO8fxvgRIFPyE8A"), StringUtils2.urlEncode(sdk.getSetting(SettingKeys.CLIENT_ID)));
        headers.put(StringDecoder.decode("X4n2mwsDCed5FRrWzzalcA"), StringUtils2.urlEncode(sdk.getSetting(SettingKeys.APP_ID)));
        headers.put(StringDecoder.decode("rectWbwqmXz6n6cXQJSdQQ"), StringUtils2.urlEncode(sdk.getSetting(SettingKeys.PLATFORM)));
        headers.put(StringDecoder.decode("XV5JdOAJUN4T84V8IIv1G/ChYmEW0SbxCf1DEZIW6Jo"), StringUtils2.urlEncode(sdk.getSetting(SettingKeys.SDK_VERSION)));

        final String storedValue = sdk.getStored(ConsentKey.STORED_VALUE);
        AdUtils.putParam(StringDecoder.decode("+MMu3bQQIdWPEozZb9hAng"), StringUtils2.urlEncode(storedValue), headers);

        return headers;

    }

    /**
     * Passes the non-empty array read from the response to the ad manager.
     */
    public static void processAdUnits(final JSONObject response, final SdkContext sdk) {
        final JSONArray server = BundleConverter.read(response, StringDecoder.decode("O/1TF3R3Y9LjN9QtN0D7kw"), (JSONArray) null, sdk);

        if (server != null && server.length() > 0) {
            sdk.getAdManager().loadAds(server);
        }
    }

    /**
     * Returns the connection's type code, picked by network type and mobile subtype group.
     */
    public static String getNetworkType(final SdkContext sdk) {
        // With no active network, the result is the same code returned below for a connection that
        // is neither Wi-Fi nor mobile.
        NetworkInfo info = getActiveNetworkInfo(sdk.getContext());

        if (info != null) {
            final int type = info.getType();
            final int subType = info.getSubtype();

            // Wi-Fi maps to one code. For mobile, the subtype is checked against the three tables
            // in order, with a separate code for a subtype in none of them; any other type gets
            // the fallback code. For example, a mobile connection with subtype LTE (13) misses the
            // first two tables and takes the third table's code.
            return StringDecoder.decode(type == ConnectivityManager.TYPE_WIFI ? "xV7f20/M3T9Auf2M/at9ag" :
                    type ==
                            ConnectivityManager.TYPE_MOBILE ? containsValue(subType, gen2Subtypes) ? "BOWB8Q7oH06J+8mlBvFrMw" :
                            containsValue(subType, gen3Subtypes) ? "oqdhbm1yelUbgnuMjK0BmQ" :
                                    containsValue(subType, gen4Subtypes) ? "bMVtDCixp0K6Et4j0yBgsQ" :
                                            "VCWYQr7DKdQNVclN4s6KIA" : "T4vzqIH1IpFj3hbTlKzrAA");
        }

        return StringDecoder.decode("T4vzqIH1IpFj3hbTlKzrAA");
    }

    /**
     * Reads the same array key as processAdUnits and sends each parsed ad to the video loader or
     * the other loader, depending on isVideoAd. It then gives the manager's full ad list to both
     * displayers. A missing array does nothing, but an empty one still reaches parseAds and
     * updates the displayers.
     */
    public static void preloadAds2(final JSONObject server, final SdkContext sdk) {
        final JSONArray ads = BundleConverter.read(server, StringDecoder.decode("O/1TF3R3Y9LjN9QtN0D7kw"), (JSONArray) null, sdk);

        if (ads != null) {
            for (final AdSdkHelper ad : sdk.getAdManager().parseAds(ads)) {
                if (ad.isVideoAd()) {
                    sdk.getVideoLoader().preloadAds(ad);
                } else {
                    sdk.getAdLoader().preloadAds(ad);
                }
            }

            ((AdDisplayer) sdk.getPrimaryDisplayer()).setAds(sdk.getAdManager().getAds());
            ((AdDisplayer) sdk.getSecondaryDisplayer()).setAds(sdk.getAdManager().getAds());
        }
    }

    /**
     * Joins the APPENDED_KEY setting with a fixed suffix, which getAppendedKeyL also uses; the
     * setting needs at least four characters or concatChecked throws.
     */
    public static String getAppendedKey(final SdkContext sdk) {
        return concatChecked(sdk.getSetting(SettingKeys.APPENDED_KEY), StringDecoder.decode("/SVcjXA+CtgzDUXwlMXY7Q"), sdk);
    }


    public static void updateVariables2(final JSONObject server, final SdkContext sdk) {
        // A missing variables object leaves the variable store untouched.
        final JSONObject variables = BundleConverter.read(server, StringDecoder.decode("7kbtZXjjKeV5HuP7OuxGAw"), (JSONObject) null, sdk);

        if (variables != null) {
            sdk.getVariableStore().updateVariables(variables);
        }
    }

    /**
     * Applies what a reply carries for the SDK's configuration: its settings object and its stored
     * value.
     */
    public static void processPrivacyConfig(final JSONObject response, final SdkContext sdk) {
        // The settings run first; a null response throws there, before the stored value is read.
        applyResponseSettings(response, sdk);
        storeResponseValue(response, sdk);
    }

    /** Stores the device (user) id a reply carries, under the same key SdkInfoPostTask reads it. */
    public static void processUserId(final JSONObject response, final SdkContext sdk) {
        // A null or empty id leaves DEVICE_ID as it was.
        final String userId = BundleConverter.read(response, StringDecoder.decode("Si2A34iB/fUGLdD7KZQJ6w"), (String) null, sdk);
        if (StringUtils2.isNotEmpty(userId)) {
            sdk.getSettingsEditor().put(SettingKeys.DEVICE_ID, userId);
            sdk.getSettingsEditor().commit();
        }
    }

    public static String getAppendedKeyL(final SdkContext sdk) {
        return concatChecked(sdk.getSetting(SettingKeys.APPENDED_KEY_L), StringDecoder.decode("/SVcjXA+CtgzDUXwlMXY7Q"), sdk);
    }

    public static String getAppendedKeyQ(final SdkContext sdk) {
        // The Q and R variants share this fixed suffix and differ only in which setting forms the
        // head.
        return concatChecked(sdk.getSetting(SettingKeys.APPENDED_KEY_Q), StringDecoder.decode("C00prT70S2P/sbFGnvhIb+w2Tc+yd4JEfqP+aWLYi5g"), sdk);
    }

    public static String getAppendedKeyR(final SdkContext sdk) {
        return concatChecked(sdk.getSetting(SettingKeys.APPENDED_KEY_R), StringDecoder.decode("C00prT70S2P/sbFGnvhIb+w2Tc+yd4JEfqP+aWLYi5g"), sdk);
    }

}
