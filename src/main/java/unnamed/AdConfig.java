package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The switch that lets purchases count as valid without the server check. It is stored in the
 * app's billing settings and is off unless set.
 */
public class AdConfig {
    private static final String PREFS = "billing_settings";
    private static final String KEY_SWITCH = "verify_switch_on";
    private static volatile AdConfig instance;

    private final SharedPreferences prefs;

    private AdConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isSwitchOn() {
        return prefs.getBoolean(KEY_SWITCH, false);
    }
}
