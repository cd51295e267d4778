/*
 * Returns the default time zone's current offset from UTC, including any daylight saving now in
 * effect, converted to the given unit; for example, UTC+8 in hours gives 8.
 */
package unnamed;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 获取当前时区偏移量
 */

public class TimeZoneUtil {

    public static long getTimeZoneOffset(TimeUnit unit){
        Calendar cal = Calendar.getInstance();
        return unit.convert(cal.getTimeZone().getOffset(cal.getTimeInMillis()), TimeUnit.MILLISECONDS);
    }
}
