package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Targeting helpers of the ad requests.
 */
public final class TargetingUtils {

    private TargetingUtils() {}

    /** A time (ms since 1970; 0 for now) as local date and time with its zone offset. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                .format(new Date(millis > 0 ? millis : System.currentTimeMillis()));
    }
}
