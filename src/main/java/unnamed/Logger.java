/*
 * Publishes a LogRecord for each log call, but only while the static enabled flag is true. That
 * flag defaults to false and is not assigned in this class, so calls return early unless it is
 * set. log and logThrowable pass an empty immutable map as data.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class Logger extends Publisher<LogRecord> {

    /**
     * Static, so one flag gates every Logger instance at once.
     */
    private static boolean enabled;

    public Logger() {
        super(StringDecoder.decode("visBHicAp+5nPYfkrbBpUzMwDqSeltm1nurvyFqa9ak"));
    }

    /* Log without data */
    public final void log(String message) {
      logWithData(message, Collections.<String, String>emptyMap());
    }

    /* Log with tag, throwable */
    public final void logThrowable(String message, String tag, Throwable throwable) {
        logRecord(message, tag, throwable, Collections.<String, String>emptyMap());
    }

    /* Log excluding tag, throwable */
    public final void logWithData(String message, Map<String, String> data) {
        // The check comes before the record is built, so disabled logging allocates nothing.
        if (!enabled) return;
        publish(new LogRecord(message, data));
    }

    private void logRecord(String message, String tag, Throwable throwable, Map<String, String> data) {
        if (!enabled) return;
        publish(new LogRecord(message, tag, throwable, data));
    }
}
