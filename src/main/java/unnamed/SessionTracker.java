/*
 * Sends three JSON reports to URLs from a ConfigProvider3 that init builds by reflection. Stable
 * device info goes once per app version and user info once per install, each marked in preferences
 * only after a 200 answer. Dynamic info goes whenever the app returns to the foreground after a
 * long enough absence. All sends run on one background thread, so they never overlap and run in
 * submission order. init must come first, since getConfig and the sends read the config it sets.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Device and user reports to the servers that the config class names: the stable device info
 * once per app version, the user info once per install, and the dynamic info at each session
 * start (the app coming to the foreground after at least SESSION_GAP_MS in the background).
 */
public class SessionTracker {
    private static final String TAG = "SessionTracker";
    static final long SESSION_GAP_MS = 30000L;
    private static final String PREFS = "sdk_session_tracker";
    private static final String KEY_STABLE_VERSION = "stable_reported_version";
    private static final String KEY_USER_REPORTED = "user_reported";

    private static ConfigProvider3 sConfig;
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * -1 means no background has been seen yet, so the first foreground after init counts as a
     * session start.
     */
    private static long sBackgroundSince = -1L;

    /** The config provider the SDK was started with; null before init. */
    public static ConfigProvider3 getConfig() {
        return sConfig;
    }

    public static synchronized void init(Application application, Class<? extends ConfigProvider3> configClass) {
        try {
            // newInstance needs a public no-argument constructor. When it fails, init logs and
            // returns before any report or listener is set up, and sConfig keeps its previous
            // value.
            sConfig = configClass.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "no config " + configClass, e);
            return;
        }
        final Context context = application.getApplicationContext();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                reportOnce(context);
            }
        });
        ActivityMonitor.addListener(new ActivityMonitor.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                long now = System.currentTimeMillis();
                if (!foreground) {
                    sBackgroundSince = now;
                } else if (sBackgroundSince < 0 || now - sBackgroundSince >= SESSION_GAP_MS) {
                    sExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            send(sConfig.getDeviceDynamicUrl(), dynamicInfo(context));
                        }
                    });
                }
            }
        });
    }

    private static void reportOnce(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int version = AppContext3.getLatestVersion();
        // The && skips the send once this version is recorded; a failed send leaves the mark
        // unset, so the next init tries again.
        if (prefs.getInt(KEY_STABLE_VERSION, -1) != version && send(sConfig.getDeviceStableUrl(), stableInfo(context))) {
            prefs.edit().putInt(KEY_STABLE_VERSION, version).apply();
        }
        if (!prefs.getBoolean(KEY_USER_REPORTED, false) && send(sConfig.getUserInfoUrl(), userInfo())) {
            prefs.edit().putBoolean(KEY_USER_REPORTED, true).apply();
        }
    }

    private static JSONObject stableInfo(Context context) {
        JSONObject info = base();
        try {
            info.put("device_key", AppContext2.getDeviceKey());
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("sdk_int", Build.VERSION.SDK_INT);
            info.put("package", context.getPackageName());
            info.put("version_code", AppContext3.getLatestVersion());
        } catch (JSONException ignored) {
        }
        return info;
    }

    private static JSONObject userInfo() {
        JSONObject info = base();
        try {
            info.put("channel", AppContext2.getChannelId());
            info.put("new_user", AppContext2.isNewUser());
        } catch (JSONException ignored) {
        }
        return info;
    }

    private static JSONObject dynamicInfo(Context context) {
        JSONObject info = base();
        try {
            info.put("session_count", AppContext2.getSessionCount());
            info.put("time", System.currentTimeMillis());
            // From Android N the configuration holds a locale list whose first entry is the
            // primary locale; older levels expose the single locale field. toLanguageTag gives
            // forms such as "en-US".
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? context.getResources().getConfiguration().getLocales().get(0)
                    : context.getResources().getConfiguration().locale;
            info.put("locale", locale.toLanguageTag());
        } catch (JSONException ignored) {
        }
        return info;
    }

    /**
     * Every report carries these two ids; a JSONException leaves a partial body rather than
     * failing the report.
     */
    private static JSONObject base() {
        JSONObject info = new JSONObject();
        try {
            info.put("cid", AppContext2.getCid());
            info.put("app_id", AppContext3.getAppId());
        } catch (JSONException ignored) {
        }
        return info;
    }

    /** True when the server answered 200; an empty URL sends nothing. */
    private static boolean send(String url, JSONObject body) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // Only exactly 200 counts: any other 2xx code or an exception returns false, which
            // leaves the stable and user reports unmarked.
            return IoUtils.postJson(url, body.toString()) == 200;
        } catch (Exception e) {
            Log.w(TAG, "report failed: " + url, e);
            return false;
        }
    }
}
