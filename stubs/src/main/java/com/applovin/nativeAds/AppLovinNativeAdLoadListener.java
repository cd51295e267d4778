package com.applovin.nativeAds;

import java.util.List;

/* Stand-in for AppLovin's native ad load listener (an ad service's SDK that can't be had). */
public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds);

    void onNativeAdsFailedToLoad(int errorCode);
}
