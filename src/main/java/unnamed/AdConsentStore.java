package unnamed;

import android.content.Context;

/**
 * The user's choice on personalised ads, kept in preferences (RecordStore2 reads it), and reported
 * through AdHelper.
 */
public class AdConsentStore {
    static final String PREFS = "ad_consent";
    static final String KEY_AGREE = "personalized_ad_agree";

    public static void setAgree(Context context, boolean agree) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREE, agree).apply();
        AdHelper.report(context, agree);
    }
}
