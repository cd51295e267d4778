package app.consent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.analytics.PrefsHelper;
import unnamed.NetworkHelper;

/** The user's consent to the module's uploads, and the device facts sent with them. */
public class ConsentChecker {

    public static final String KEY_CONSENT = "_consent_given";

    /** Uploads go out unless the user has refused (KEY_CONSENT false). */
    public static boolean isAllowed(Context context) {
        return context != null && isConsentGiven(context);
    }

    public static boolean isConsentGiven(Context context) {
        return PrefsHelper.getBoolean2(KEY_CONSENT, true);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 0 none or unknown, 1 wifi, 2 mobile, 3 other. */
    public static byte getNetworkType(Context context) {
        try {
            NetworkInfo info = NetworkHelper.getActiveNetworkInfo(context);
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            return (byte) (info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3);
        } catch (Exception e) {
            return 0;
        }
    }
}
