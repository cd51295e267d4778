/*
 * Holds one ad response: the raw JSON, request options and request info given at construction,
 * plus a list of parsed XML nodes that starts empty and is filled by other code. The creation time
 * is recorded once. buildAdSize reads three option fields and passes them to AdSdkHelper.create,
 * while getTrackingPercents and getVideoDuration read from the raw JSON.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AdSpec {
    private final SdkContext logger;
    private final JSONObject rawJson;
    private final JSONObject options;
    private final RequestMethod sdkInfo;
    private final long createdAt;
    /**
     * Fallback returned when the raw JSON yields no tracking entries; Arrays.asList gives a
     * fixed-size list, so callers cannot add to or remove from it.
     */
    private static final List<String> defaultTrackingPercents = Arrays.asList(
            StringDecoder.decode("r1Sh+cM9ZkOxitbv2E2ntg"),
            StringDecoder.decode("U1gvCtZwLGhA9/1ntS3dLA"),
            StringDecoder.decode("yGtb4+qpXlVnaqp2eDavEQ"),
            StringDecoder.decode("CJv8Fov0Pii7rFdKLCsdju2xFEoH7rwz1OAenKDbJtI"));

    /**
     * Returned directly by getAds, so callers share and change this same list, and getAdCount
     * reflects those changes.
     */
    protected List<XmlNode> ads;

    public AdSpec(JSONObject json, JSONObject options, RequestMethod sdkInfo, SdkContext logger) {
        this.logger = logger;
        this.rawJson = json;
        this.options = options;
        this.sdkInfo = sdkInfo;

        this.ads = new ArrayList<>();
        this.createdAt = System.currentTimeMillis();
    }

    public int getAdCount() {
        return ads.size();
    }

    public List<XmlNode> getAds() {
        return ads;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public JSONObject getOptions() {
        return options;
    }

    public RequestMethod getSdkInfo() {
        return sdkInfo;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Each lookup defaults to null, so a missing option key passes null on to the AppLovin parsers
     * or to AdSdkHelper.create.
     */
    public AdSdkHelper buildAdSize() {
        final String zoneId = BundleConverter.getString(options,
                StringDecoder.decode("hK8u6MbWpcOZtMSjOacong"), (String) null, logger);
        final AppLovinAdType adType = AppLovinAdType.fromString(
                BundleConverter.getString(options,
                        StringDecoder.decode("zIas6o8c3UC383QN8JrLmg"), (String) null, logger));
        final AppLovinAdSize adSize = AppLovinAdSize.fromString(
                BundleConverter.getString(options,
                        StringDecoder.decode("pb1LXBZgFm8Z7/Xni/gMHw"), (String) null, logger));
        return AdSdkHelper.create(adSize, adType, zoneId, logger);
    }

    public List<String> getTrackingPercents() {
        // A null logger is passed here, so a missing field is not logged; an empty split result
        // falls back to the default list.
        List<String> trackerPercents = CollectionUtils.splitDefault(
                BundleConverter.getString(rawJson, StringDecoder.decode("Y3FeX94rAUEPUqw9vYDPp+R7GbCkk95EEymy0ZyVszw"), (String) null, (SdkContext) null));
        return trackerPercents.isEmpty() ? defaultTrackingPercents : trackerPercents;
    }

    public int getVideoDuration() {
        return AdUtils.parseIntValue(rawJson);
    }
}
