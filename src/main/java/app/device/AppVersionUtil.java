package app.device;

import android.content.Context;

import app.analytics.DeviceInfo;

/** The app's version code (app.analytics.DeviceInfo's), 0 when the package can't be read. */
public class AppVersionUtil {

    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }
}
