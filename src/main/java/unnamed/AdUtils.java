package unnamed;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Small helpers of the ad tasks.
 */
public final class AdUtils {

    private AdUtils() {}

    /** Tells the load listener, on the UI thread, that the zone's ad failed with the code. */
    public static void notifyLoadFailed(final AppLovinAdLoadListener listener, final AdSdkHelper zone,
                                        final int errorCode, SdkContext sdk) {
        sdk.getLogger().debug("AdUtils", "Ad load failed for " + zone + ": " + errorCode);
        if (listener != null) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.failedToReceiveAd(errorCode);
                }
            });
        }
    }

    /** The percent of the video after which its "near end" trackers fire; 95 unless the ad says. */
    public static int parseIntValue(JSONObject json) {
        return json != null ? json.optInt("video_completion_percent", 95) : 95;
    }

    /** The display's rotation (Surface.ROTATION_0..270). */
    public static int getRotation(android.app.Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /** 1 for Wi-Fi, 2 for mobile data, 0 for none or unknown. */
    public static int getConnectionTypeCode(android.content.Context context) {
        android.net.NetworkInfo info = NetworkHelper.getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? 1
                : info.getType() == android.net.ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }

    /** Every Android device has a speaker or headset output. */
    public static boolean hasAudioOutput() {
        return true;
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /** The time the server's clock shows: this device's, the stand-in core keeps no offset. */
    public static long getServerTimestamp(SdkContext sdk) {
        return System.currentTimeMillis();
    }

    /** An emulator counts as a test device. */
    public static boolean isTestMode() {
        return android.os.Build.FINGERPRINT.startsWith("generic") || android.os.Build.FINGERPRINT.contains("emulator");
    }

    public static String getConsentValue(ConsentKey key, SdkContext sdk) {
        return sdk.getStored(key);
    }

    public static boolean isDebugEnabled(SdkContext sdk) {
        return (sdk.getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The tracking URLs the container holds under the key (a list), with the ad id macro and the
     * replacements filled in; each carries the extra text.
     */
    public static java.util.List<TrackingUrl> parseTrackers(String key, JSONObject container, String adId,
                                                            Map<String, String> replacements, String extra, SdkContext sdk) {
        java.util.List<TrackingUrl> trackers = new java.util.ArrayList<>();
        String value = BundleConverter.getValue(container, key, (String) null, sdk);
        if (value != null) {
            for (String url : CollectionUtils.splitDefault(value)) {
                url = url.replace(StringDecoder.a("CJ7oE3TRoIx7B7XEAQBw9g"), adId);
                for (Map.Entry<String, String> replacement : replacements.entrySet()) {
                    url = url.replace(replacement.getKey(), replacement.getValue());
                }
                trackers.add(new TrackingUrl(url, extra));
            }
        }
        return trackers;
    }

    public static java.util.List<TrackingUrl> parseTrackers(String key, JSONObject container, String adId,
                                                            String extra, SdkContext sdk) {
        return parseTrackers(key, container, adId, new java.util.HashMap<String, String>(), extra, sdk);
    }

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /** Puts the value unless it is empty. */
    public static void putParam(String key, String value, Map<String, String> params) {
        if (StringUtils2.isNotEmpty(value)) {
            params.put(key, value);
        }
    }

    public static void putIfPresent(String key, String value, Map<String, String> params) {
        putParam(key, value, params);
    }
}
