/*
 * Opens the named preferences file, always in private mode.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsFactory {

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
