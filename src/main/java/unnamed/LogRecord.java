/*
 * Immutable log entry; level records which constructor built it, RecordKind.THROWABLE for the form
 * with a tag and throwable, or RecordKind.MESSAGE.
 */
package unnamed;

import java.util.Map;

public final class LogRecord {

    public final String message;
    public final String tag;
    public final Throwable throwable;
    public final Map<String, String> extras;
    public final int level;

    LogRecord(String message, String tag, Throwable throwable, Map<String, String> extras) {
        this.message   = message;
        this.tag       = tag;
        this.throwable = throwable;

        this.extras    = extras;

        this.level     = RecordKind.THROWABLE;
    }

    /* Without tag, throwable */
    LogRecord(String message, Map<String, String> extras) {
        this.message   = message;
        this.extras    = extras;

        this.level     = RecordKind.MESSAGE;
        // Final fields need a value on every constructor path, so tag and throwable are set to
        // null explicitly.
        this.tag       = null;
        this.throwable = null;
    }

}
