package com.google.android.gms.ads.identifier;

import android.content.Context;

/* Stand-in for Google Play services' advertising id client (served from Google's Maven, not Maven
   Central): the device here has ad tracking limited, so it reports no id. */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info("", true);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
