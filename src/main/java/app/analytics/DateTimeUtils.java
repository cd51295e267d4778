/*
 * Time helpers for analytics decisions: whether the app was installed within a configured
 * interval, whether the current minute falls in set windows of the hour, and formatting of epoch
 * milliseconds as date-time text.
 */
package app.analytics;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.config.ConfigKeys;

public class DateTimeUtils {

    /**
     * True while less than the configured interval has passed since first install; a clock set
     * before the install time gives a negative difference, so the result is also true.
     */
    public static boolean isJustInstalled(Context context) {
        long firstInstallTime = PackageUtils.getFirstInstallTime(context);
        return (System.currentTimeMillis() - firstInstallTime) < ConfigKeys.MAX_INTERVAL_MILLISECOND_FOR_JUST_INSTALL.getValue();
    }

    public static boolean isInMinuteWindow() {
        try {
            Calendar mCalendar = Calendar.getInstance();
            int min = mCalendar.get(Calendar.MINUTE);
            // Minutes 0–9 and 30–39 inclusive, two ten-minute windows per hour; minute 35 gives
            // true, minute 45 gives false.
            return (min >= 0 && min <= 9) || (min >= 30 && min <= 39);
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatTime(long time) {
        // Locale.US keeps ASCII digits whatever the device locale; the default time zone applies.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return formatter.format(new Date(time));
    }

    public static boolean isInFirstHalfOfHour() {
        try {
            Calendar mCalendar = Calendar.getInstance();
            int min = mCalendar.get(Calendar.MINUTE);

            // Inclusive at both ends, so minute 30 still counts as the first half.
            return min >= 0 && min <= 30;
        } catch (Exception e) {
            return false;
        }
    }
}
