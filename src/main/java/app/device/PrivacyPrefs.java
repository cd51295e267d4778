/*
 * Reads and writes the privacy choice through PreferenceStore under a single key, so the getter
 * and the setter always use the same stored value.
 */
package app.device;

import android.content.Context;

import app.prefs.PreferenceStore;

/** The user's privacy choice, kept in the "odin" preferences. */
public class PrivacyPrefs {

    private static final String KEY = "privacy_accepted";

    public static boolean isPrivacyAccepted(Context context) {
        return PreferenceStore.getBoolean3(context, KEY);
    }

    public static void setPrivacyAccepted(Context context, boolean accepted) {
        PreferenceStore.putBoolean(context, KEY, accepted);
    }
}
