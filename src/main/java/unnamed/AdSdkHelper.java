package unnamed;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

/**
 * An ad zone: the size and type of ad asked for, with the zone's id.
 */
public class AdSdkHelper {

    private final AppLovinAdSize size;
    private final AppLovinAdType type;
    private final String id;

    private AdSdkHelper(AppLovinAdSize size, AppLovinAdType type, String id) {
        this.size = size;
        this.type = type;
        this.id = id;
    }

    public static AdSdkHelper create(AppLovinAdSize size, AppLovinAdType type, String id, SdkContext sdk) {
        return new AdSdkHelper(size, type, id);
    }

    public static AdSdkHelper forId(String id, SdkContext sdk) {
        return new AdSdkHelper(null, null, id);
    }

    public static AdSdkHelper forNativeAds(SdkContext sdk) {
        return new AdSdkHelper(null, AppLovinAdType.REGULAR, "native");
    }

    /** The zone the native ads it builds belong to. */
    public static AdSdkHelper getSdk(SdkContext sdk) {
        return forNativeAds(sdk);
    }

    /** A zone the server announced: its id, size and type fields. */
    public static AdSdkHelper fromJson(JSONObject zone) {
        return new AdSdkHelper(AppLovinAdSize.fromString(zone.optString("size", null)),
                AppLovinAdType.fromString(zone.optString("type", null)), zone.optString("id", null));
    }

    public AppLovinAdSize getSize() {
        return size;
    }

    public AppLovinAdType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public boolean isVideoAd() {
        return type == AppLovinAdType.INCENTIVIZED;
    }

    @Override
    public String toString() {
        return "AdZone{id=" + id + ", size=" + size + ", type=" + type + '}';
    }
}
