package com.applovin.sdk;

import android.content.Context;

import unnamed.ConsentFlags;

/* Stand-in for AppLovin's privacy settings (an ad service's SDK that can't be had): stores the
   user's consent answer through the project's ConsentFlags. */
public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        ConsentFlags.setUserConsent(hasUserConsent, context);
    }
}
