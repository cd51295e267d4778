package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The mobile country code (MCC) of the SIM's operator, or "" with no SIM. */
public class MccHelper {
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        return operator == null || operator.length() < 3 ? "" : operator.substring(0, 3);
    }
}
