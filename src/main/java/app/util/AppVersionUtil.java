/*
 * Passes the version-code lookup straight to DeviceInfo.getVersionCode.
 */
package app.util;

import android.content.Context;

import app.analytics.DeviceInfo;

public class AppVersionUtil {

    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }
}
