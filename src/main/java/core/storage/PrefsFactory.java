package core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** Opens a named preferences file (PreferenceStore's "odin"). */
public class PrefsFactory {

    public static SharedPreferences getSharedPrefs(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
