package com.applovin.nativeAds;

/* Stand-in for AppLovin's native ad (an ad service's SDK that can't be had): a native ad by id. */
public interface AppLovinNativeAd {
    String getAdId();
}
