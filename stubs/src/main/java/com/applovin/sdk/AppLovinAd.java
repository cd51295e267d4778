package com.applovin.sdk;

/* Stand-in for AppLovin's ad SDK (an ad service's SDK that can't be had): only the members the project's ad files call. */
public interface AppLovinAd {
}
