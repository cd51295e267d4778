/*
 * Holds one ad as plain fields that Builder fills and the getters read. The builder writes
 * straight into a single instance, so build hands back that same object, and any later setter call
 * on the builder still changes it. A few getters are named differently from the fields they
 * return: getCreative returns trackingContainer, getCompanion returns vastAd, and the
 * VastCompanion passed to setCompanion is stored as adSystem. getType reads the ad type from the
 * options object.
 */
package unnamed;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

import java.util.Set;

/**
 * A VAST ad as VastAdProcessingTask assembles it: the response it came from, video and click
 * URLs, the ad system info (VastCompanion), the linear creative (VastAd, whose media file is the
 * video), the companion files (TrackingContainer) and the trackers.
 */
public class AdData extends AppLovinAdBase {

    private SdkContext sdkContext;
    private JSONObject rawJson;
    private JSONObject options;
    private RequestMethod sdkInfo;
    private long createdAt;
    private String videoUrl;
    private String clickUrl;
    private VastCompanion adSystem;
    private TrackingContainer trackingContainer;
    private VastAd vastAd;
    private Set<VastTracker> trackers;
    private Set<VastTracker> eventTrackers;

    public static Builder builder() {
        return new Builder();
    }

    /** The ad type of the request options, as AdSpec.buildAdSize reads it. */
    public AppLovinAdType getType() {
        // Looks up one string in options through BundleConverter, passing null as the fallback
        // value together with the sdk context, and turns that string into an ad type with
        // AppLovinAdType.fromString.
        return AppLovinAdType.fromString(BundleConverter.getString(options,
                StringDecoder.decode("zIas6o8c3UC383QN8JrLmg"), null, sdkContext));
    }

    /** The companion files. */
    public TrackingContainer getCreative() {
        return trackingContainer;
    }

    /** The linear creative, whose resource is the video. */
    public VastAd getCompanion() {
        return vastAd;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public RequestMethod getSdkInfo() {
        return sdkInfo;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Set<VastTracker> getTrackers() {
        return trackers;
    }

    public Set<VastTracker> getEventTrackers() {
        return eventTrackers;
    }

    public static class Builder {
        /**
         * Each builder owns exactly one AdData, created when the builder is made.
         */
        private final AdData data = new AdData();

        public Builder setSdkContext(SdkContext sdkContext) {
            data.sdkContext = sdkContext;
            return this;
        }

        public Builder setRawJson(JSONObject rawJson) {
            data.rawJson = rawJson;
            return this;
        }

        public Builder setOptions(JSONObject options) {
            data.options = options;
            return this;
        }

        public Builder setSdkInfo(RequestMethod sdkInfo) {
            data.sdkInfo = sdkInfo;
            return this;
        }

        public Builder setCreatedAt(long createdAt) {
            data.createdAt = createdAt;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            data.videoUrl = videoUrl;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            data.clickUrl = clickUrl;
            return this;
        }

        /**
         * Stores the value in adSystem. getCompanion returns vastAd, which only setVastAd fills.
         */
        public Builder setCompanion(VastCompanion adSystem) {
            data.adSystem = adSystem;
            return this;
        }

        public Builder setTrackingContainer(TrackingContainer trackingContainer) {
            data.trackingContainer = trackingContainer;
            return this;
        }

        public Builder setVastAd(VastAd vastAd) {
            data.vastAd = vastAd;
            return this;
        }

        /**
         * Keeps the caller's own set, so later changes to that set show through getTrackers.
         */
        public Builder setTrackers(Set<VastTracker> trackers) {
            data.trackers = trackers;
            return this;
        }

        /**
         * Also keeps the caller's own set without copying it.
         */
        public Builder setEventTrackers(Set<VastTracker> eventTrackers) {
            data.eventTrackers = eventTrackers;
            return this;
        }

        /**
         * Returns the instance the setters filled, with no copy and no check that any field was
         * set.
         */
        public AdData build() {
            return data;
        }
    }
}
