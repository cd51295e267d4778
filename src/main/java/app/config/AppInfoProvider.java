package app.config;

import android.content.Context;

import app.base.AppContext;

/** The app as a privacy result names it: package and version code. */
public class AppInfoProvider {

    public static String getAppInfo() {
        Context context = AppContext.getContext();
        return context.getPackageName() + "/" + AppContext.getVersionCode();
    }
}
