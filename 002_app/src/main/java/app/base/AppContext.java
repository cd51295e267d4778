package app.base;

import android.content.Context;
import android.content.pm.PackageManager;

import unnamed.AppContext3;

/** The application context of 002_app's modules: the one the SDK's startup stored. */
public class AppContext {

    public static Context getContext() {
        return AppContext3.getContext();
    }

    public static int getVersionCode() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
