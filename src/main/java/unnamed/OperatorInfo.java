package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The SIM's operator region: its country code (ISO 3166), or "" with no SIM. */
public class OperatorInfo {
    public static String getSimOperatorName(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        return country == null ? "" : country;
    }
}
