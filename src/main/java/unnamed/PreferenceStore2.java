/*
 * Thin wrapper over the default SharedPreferences of the context given to the constructor.
 * getString falls back to the default value when no preferences object is available, and putString
 * writes synchronously with commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore2 {
    private Context appContext;

    public PreferenceStore2(Context context) {
        appContext = context;
    }

    public String getAppTag() {
        // Package name followed by a fixed suffix.
        return getContext().getPackageName() + StringCodec.decode("1JDUt4ONrWlXUExihIBezw");
    }

    /**
     * 利用sharepreference获取string值
     */
    public String getString(String key, String defaultValue) {
        SharedPreferences settings = getPrefs();
        if (null != settings) {
            return settings.getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 利用sharepreference设置string值
     */
    public boolean putString(String key, String value) {
        SharedPreferences settings = getPrefs();
        if (null != settings) {
            SharedPreferences.Editor edit = settings.edit();
            edit.putString(key, value);
            // commit's own result is ignored, so true means only that the preferences object was
            // found.
            edit.commit();
            return true;
        }
        return false;
    }

    /**
     * 获得共享prefs
     */
    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public Context getContext() {
        return appContext;
    }
}
