package com.applovin.sdk;

import android.content.Context;

/* Stand-in for AppLovin's privacy settings (an ad service's SDK that can't be had): stores the
   user's consent answer in the app's preferences ("applovin_privacy", key "has_user_consent"). */
public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE).edit()
                .putBoolean("has_user_consent", hasUserConsent).apply();
    }
}
