package com.applovin.impl.sdk;

/* Stand-in for AppLovin's ad SDK (an ad service's SDK that can't be had): only the members the project's ad files call. */
import com.applovin.sdk.AppLovinAd;

/** An ad the SDK serves; a dummy ad, when set, stands in for it towards listeners. */
public class AppLovinAdBase implements AppLovinAd {
    private AppLovinAd dummyAd;

    public AppLovinAd getDummyAd() {
        return dummyAd;
    }
}
