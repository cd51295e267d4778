package com.applovin.impl.sdk.ad;

import com.applovin.nativeAds.AppLovinNativeAd;

import java.util.List;

/* Stand-in for AppLovin's native ad (an ad service's SDK that can't be had): holds what its
   builder "a" was given; the builder's one-letter setters are the ones the project calls. */
public class NativeAdImpl implements AppLovinNativeAd {

    private Object zone;
    private Object sdk;
    private String adId;
    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private String clickUrl;
    private String ctaText;
    private String videoUrl;
    private String privacyText;
    private String privacyStatus;
    private String impressionUrl;
    private String videoStartUrl;
    private String sourceIconUrl;
    private String sourceImageUrl;
    private String sourceVideoUrl;
    private String sourceTitle;
    private float starRating;
    private long expiresAt;
    private List<?> startedTrackers;
    private List<?> clickTrackers;
    private List<String> allowedDomains;

    @Override
    public String getAdId() {
        return adId;
    }

    public static class a {
        private final NativeAdImpl ad = new NativeAdImpl();

        public a a(unnamed.AdSdkHelper v) { ad.zone = v; return this; }
        public a a(unnamed.SdkContext v) { ad.sdk = v; return this; }
        public a a(String v) { ad.iconUrl = v; return this; }
        public a b(String v) { ad.imageUrl = v; return this; }
        public a c(String v) { ad.videoUrl = v; return this; }
        public a d(String v) { ad.sourceIconUrl = v; return this; }
        public a e(String v) { ad.title = v; return this; }
        public a f(String v) { ad.description = v; return this; }
        public a g(String v) { ad.ctaText = v; return this; }
        public a h(String v) { ad.sourceImageUrl = v; return this; }
        public a i(String v) { ad.sourceVideoUrl = v; return this; }
        public a j(String v) { ad.sourceTitle = v; return this; }
        public a k(String v) { ad.privacyText = v; return this; }
        public a l(String v) { ad.privacyStatus = v; return this; }
        public a m(String v) { ad.impressionUrl = v; return this; }
        public a n(String v) { ad.videoStartUrl = v; return this; }
        public a o(String v) { ad.adId = v; return this; }
        public a p(String v) { ad.clickUrl = v; return this; }
        public a a(float v) { ad.starRating = v; return this; }
        public a a(long v) { ad.expiresAt = v; return this; }
        public a a(List<?> v) { ad.startedTrackers = v; return this; }
        public a b(List<?> v) { ad.clickTrackers = v; return this; }
        public a c(List<String> v) { ad.allowedDomains = v; return this; }
        public NativeAdImpl a() { return ad; }
    }
}
