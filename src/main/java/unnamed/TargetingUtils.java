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

    /** The targeting parameters of a fetch: the local time and the window (ms) they cover. */
    public static java.util.Map<String, String> getQueryParameters(Long windowMillis) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("local_time", formatTime(0));
        params.put("window_ms", String.valueOf(windowMillis));
        return params;
    }
}
