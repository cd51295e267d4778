package app.base;

import android.content.Context;

import app.analytics.DeviceInfo;
import unnamed.AppContext3;

/** The application context of the app packages' modules: the one the SDK's startup stored. */
public class AppContext {

    public static Context getContext() {
        return AppContext3.getContext();
    }

    public static int getVersionCode() {
        return DeviceInfo.getVersionCode(getContext());
    }
}
