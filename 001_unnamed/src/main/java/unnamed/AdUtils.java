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
