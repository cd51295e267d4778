package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

/**
 * The SDK's app-wide state: the application context (kept in AppContextHolder), the identity that
 * the game passes to install() (kept in preferences, so later launches have it before the game
 * calls install again), and the launch record that AppContext2 reads.
 */
public class AppContext3 {
    static final String PREFS = "sdk_app_context";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_REGION = "region";
    private static final String KEY_VER_URL = "ver_url";
    private static final String KEY_ENGINE = "engine_type";
    private static final String KEY_DISABLE_CACHE = "disable_cache";
    private static final String KEY_STORAGE_SYNCED = "storage_synced";

    public static void setContext(Context context) {
        AppContextHolder.getInstance().setContext(context);
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public static Application getApplication() {
        return (Application) getContext();
    }

    /** Stores the context and records this launch (AppContext2's session count and times). */
    public static void init(Context context) {
        setContext(context);
        AppContext2.recordLaunch(prefs());
    }

    public static void install(Application application, int channel, String region, boolean disableCache,
                               String verUrl, int appId, int engineType) {
        setContext(application);
        prefs().edit()
                .putString(KEY_APP_ID, String.valueOf(appId))
                .putInt(KEY_CHANNEL, channel)
                .putString(KEY_REGION, region)
                .putBoolean(KEY_DISABLE_CACHE, disableCache)
                .putString(KEY_VER_URL, verUrl)
                .putInt(KEY_ENGINE, engineType)
                .apply();
    }

    /** The app id that install() gave, or null before the first install(). */
    public static String getAppId() {
        Context context = getContext();
        return context == null ? null : prefs().getString(KEY_APP_ID, null);
    }

    static int getChannel() {
        return prefs().getInt(KEY_CHANNEL, 0);
    }

    public static void enableDebug(String tag) {
        Log.i(tag, "debug enabled");
    }

    /** True once the SDK holds the application context. */
    public static boolean isEnabled() {
        return getContext() != null;
    }

    /** True in the app's main process, where the SDK's background work runs. */
    public static boolean isSupported() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || context.getPackageName().equals(Application.getProcessName());
    }

    /** The version code of the installed app, or 0 when it can't be read. */
    public static int getLatestVersion() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** When the installed version of the app was installed or last updated, or 0. */
    public static long getAppTimestamp() {
        PackageInfo info = packageInfo();
        return info == null ? 0L : info.lastUpdateTime;
    }

    public static void onStorageSynced() {
        prefs().edit().putLong(KEY_STORAGE_SYNCED, System.currentTimeMillis()).apply();
    }

    private static PackageInfo packageInfo() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
