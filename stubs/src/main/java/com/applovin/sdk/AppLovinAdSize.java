package com.applovin.sdk;

/* Stand-in for AppLovin's ad SDK (an ad service's SDK that can't be had): only the members the project's ad files call. */
public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");

    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }

    /** The size named by the label; an unknown or null one is a size of its own name. */
    public static AppLovinAdSize fromString(String size) {
        return size == null || INTERSTITIAL.label.equalsIgnoreCase(size) ? INTERSTITIAL : new AppLovinAdSize(size);
    }

    @Override
    public String toString() {
        return label;
    }
}
