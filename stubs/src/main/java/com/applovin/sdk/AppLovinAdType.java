package com.applovin.sdk;

/* Stand-in for AppLovin's ad SDK (an ad service's SDK that can't be had): only the members the project's ad files call. */
public final class AppLovinAdType {
    public static final AppLovinAdType REGULAR = new AppLovinAdType("REGULAR");
    public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType("VIDEOA");

    private final String label;

    private AppLovinAdType(String label) {
        this.label = label;
    }

    /** INCENTIVIZED for its label, any other value REGULAR. */
    public static AppLovinAdType fromString(String type) {
        return INCENTIVIZED.label.equalsIgnoreCase(type) ? INCENTIVIZED : REGULAR;
    }

    @Override
    public String toString() {
        return label;
    }
}
