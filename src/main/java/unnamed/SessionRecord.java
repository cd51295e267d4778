package unnamed;

/**
 * The report of one check of owned purchases, filled by SessionReporter.
 */
public class SessionRecord {
    public final long startTime = System.currentTimeMillis();
    public int code;
    public String message;
}
