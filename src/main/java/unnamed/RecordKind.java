package unnamed;

/**
 * LogRecord levels: which constructor built the record.
 */
public final class RecordKind {

    public static final int MESSAGE = 0;
    public static final int THROWABLE = 1;
    public static final int ERROR = THROWABLE;
    public static final int EVENT = MESSAGE;

    private RecordKind() {
    }
}
