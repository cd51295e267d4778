package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The user's side of the SDK's state: the client id (cid), the channel, the launch record that
 * AppContext3.init writes, and the activation flag that Activator sets.
 */
public class AppContext2 {
    private static final String KEY_CID = "cid";
    private static final String KEY_SESSIONS = "session_count";
    private static final String KEY_LAST_LAUNCH = "last_launch_time";
    private static final String KEY_THIS_LAUNCH = "this_launch_time";
    private static final String KEY_ACTIVE = "active";

    /** Told when a config key it listens to changes (Config.addListener). */
    public interface ConfigListener {
        void onConfigChanged(String key);
    }

    public static Context getContext() {
        return AppContext3.getContext();
    }

    /** The client id: made once per install and kept. */
    public static synchronized String getCid() {
        SharedPreferences prefs = AppContext3.prefs();
        String cid = prefs.getString(KEY_CID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CID, cid).apply();
        }
        return cid;
    }

    /** The channel that install() gave, as text. */
    public static String getChannelId() {
        return String.valueOf(AppContext3.getChannel());
    }

    public static String getDeviceKey() {
        return AppContext.getDeviceId();
    }

    /** How many times the app has been launched, this launch included. */
    public static long getSessionCount() {
        return AppContext3.prefs().getLong(KEY_SESSIONS, 0L);
    }

    /** When the launch before this one started, or 0 on the first launch. */
    public static long getLastLaunchTime() {
        return AppContext3.prefs().getLong(KEY_LAST_LAUNCH, 0L);
    }

    public static boolean isNewUser() {
        return getSessionCount() <= 1;
    }

    /** True once the activation server has accepted this install. */
    public static boolean isActive() {
        return AppContext3.prefs().getBoolean(KEY_ACTIVE, false);
    }

    /** Marks the install active; returns true when it was not active before. */
    static boolean setActive() {
        boolean first = !isActive();
        AppContext3.prefs().edit().putBoolean(KEY_ACTIVE, true).apply();
        return first;
    }

    static void recordLaunch(SharedPreferences prefs) {
        prefs.edit()
                .putLong(KEY_SESSIONS, prefs.getLong(KEY_SESSIONS, 0L) + 1)
                .putLong(KEY_LAST_LAUNCH, prefs.getLong(KEY_THIS_LAUNCH, 0L))
                .putLong(KEY_THIS_LAUNCH, System.currentTimeMillis())
                .apply();
    }
}
