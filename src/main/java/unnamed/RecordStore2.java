package unnamed;

import android.content.Context;

/** Reads the personalised-ads choice that AdConsentStore keeps; false until one is stored. */
public class RecordStore2 {
    public static boolean isActive(Context context) {
        return context.getSharedPreferences(AdConsentStore.PREFS, Context.MODE_PRIVATE)
                .getBoolean(AdConsentStore.KEY_AGREE, false);
    }
}
