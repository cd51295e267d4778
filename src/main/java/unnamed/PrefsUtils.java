/*
 * Keeps crash-handler state in one private SharedPreferences file whose name is decoded on each
 * call. It stores the last crash time, the last clean time, a launch count, the report-enabled
 * flag, and the current and previous app version. setLastCrashTime, setLastCleanTime and
 * setReportEnabled use commit(), which blocks until the write is stored; the other setters use
 * apply(), which returns before the disk write. CrashHandler reads and rewrites the last crash
 * time on each handled crash and calls updateVersionRecord once per start.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 崩溃相关状态的 SharedPreferences 读写，所有键保存在同一个 prefs 文件中。
 */
public final class PrefsUtils {

    public static String getStringPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return prefs.getString(key, null);
    }

    /**
     * 启动计数加一。
     */
    public static void incrementLaunchCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        // An absent count reads as 0, so the first call stores 1.
        int count = prefs.getInt(StringDecoder.decode("Fju5M4qw5mHiCFvA8oDrRg"), 0);
        count++;
        prefs.edit().putInt(StringDecoder.decode("Fju5M4qw5mHiCFvA8oDrRg"), count).apply();
    }

    /**
     * 清除启动计数。
     */
    public static void resetLaunchCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        prefs.edit().remove(StringDecoder.decode("Fju5M4qw5mHiCFvA8oDrRg")).apply();
    }

    /**
     * 返回启动计数，未记录时为 0。
     */
    public static int getLaunchCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        return prefs.getInt(StringDecoder.decode("Fju5M4qw5mHiCFvA8oDrRg"), 0);
    }

    /**
     * commit() puts the time on disk before returning; handleCrash reads it back on the next
     * crash, which may be in a new process.
     */
    @SuppressLint("ApplySharedPref")
    public static void setLastCrashTime(Context context, long t) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(StringDecoder.decode("Z5/DvpRLva2zztyBNWpdXw"), t);
        editor.commit();
    }

    /**
     * 返回 {@code key} 下存储的 int，不存在时返回 {@code defaultValue}。
     */
    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 返回 {@code key} 下存储的 long，不存在时返回 {@code defaultValue}。
     */
    public static long getLongPref(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * 用 {@code apply()} 写一个 int 值。
     */
    public static void setIntPref(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        // apply() updates the in-memory value at once, but the disk write happens later.
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * 用 {@code apply()} 写一个 long 值。
     */
    public static void setLongPref(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Same key as setReportEnabledAsync; this one commits synchronously, the other uses apply().
     */
    @SuppressLint("ApplySharedPref")
    public static void setReportEnabled(Context context, boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(StringDecoder.decode("5WpIeMW5ouPN/HUOPC8CsSVXQUNBX4ynBO9pwfvtDRE"), enabled).commit();
    }

    public static void setReportEnabledAsync(Context context, boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(StringDecoder.decode("5WpIeMW5ouPN/HUOPC8CsSVXQUNBX4ynBO9pwfvtDRE"), enabled).apply();
    }

    public static boolean isReportEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        // Defaults to false, so CrashHandler reports no ordinary caught throwables until true has
        // been stored.
        return sp.getBoolean(StringDecoder.decode("5WpIeMW5ouPN/HUOPC8CsSVXQUNBX4ynBO9pwfvtDRE"), false);
    }

    public static long getLastCleanTime(Context context) {
        // Returns 0 when no clean time has been stored.
        return getLongPref(context, StringDecoder.decode("POAPZYcbASqMVonuHIxKGQ"), 0);
    }

    /**
     * Committed synchronously; CrashHandler stores the current time here when the version code
     * changes.
     */
    public static void setLastCleanTime(Context context, long t) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(StringDecoder.decode("POAPZYcbASqMVonuHIxKGQ"), t);
        editor.commit();
    }

    /**
     * 记录当前的 (versionName, versionCode)；版本号变化时同时保存上一个版本。
     *
     * @return 首次记录或版本号变化时为 true，否则为 false。
     */
    public static boolean updateVersionRecord(Context context, String versionName, int versionCode) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode("wa4qC0Ri/rc6ce1htBb+bQ"),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        String oldVersionName = sp.getString(StringDecoder.decode("bRgl72Hf6UOegkE9GYeZFA"), null);
        boolean versionChanged = true;
        // A missing or empty stored name counts as first run: store the current name and code, and
        // return true.
        if (TextUtils.isEmpty(oldVersionName)) {
            edit.putString(StringDecoder.decode("bRgl72Hf6UOegkE9GYeZFA"), versionName);
            edit.putInt(StringDecoder.decode("RaEFK33E4pCxReD8Gg67GQ"), versionCode);
        } else {
            int oldVersionCode = sp.getInt(StringDecoder.decode("RaEFK33E4pCxReD8Gg67GQ"), -1);
            // Only the code is compared. A new name with the same code returns false, and the
            // stored name stays unchanged.
            if (versionCode != oldVersionCode) {
                edit.putString(StringDecoder.decode("bRgl72Hf6UOegkE9GYeZFA"), versionName);
                edit.putInt(StringDecoder.decode("RaEFK33E4pCxReD8Gg67GQ"), versionCode);
                // Example: stored (a, 5) and a call with (b, 6) make the current values (b, 6) and
                // the previous values (a, 5), returning true; a repeat call with (b, 6) returns
                // false.
                edit.putString(StringDecoder.decode("okCuJ5KA7x7pbjKHBpQxQg"), oldVersionName);
                edit.putInt(StringDecoder.decode("GJZEMIU5URNe27s5afIWiA"), oldVersionCode);
            } else {
                versionChanged = false;
            }
        }
        edit.apply();
        return versionChanged;
    }
}
