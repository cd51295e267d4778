// Stand-in for the analytics-tracking SDK core's internal-log sink (outside code that can't be had):
// records each line written, in order.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SdkLogger {

    /** Each line as {message, tag, throwable, extras}; tag and throwable are null for events. */
    public static final List<Object[]> WRITTEN = Collections.synchronizedList(new ArrayList<Object[]>());

    private SdkLogger() {
    }

    public static void write(String message, String tag, Throwable throwable, Map<String, String> extras) {
        WRITTEN.add(new Object[]{message, tag, throwable, extras});
    }

    public static void write(String message, Map<String, String> extras) {
        write(message, null, null, extras);
    }
}
