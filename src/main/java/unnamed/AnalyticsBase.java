package unnamed;

/**
 * What an AnalyticsEventService queue names for itself. The service's constructor calls
 * getThreadName, so a subclass returns constants.
 */
public abstract class AnalyticsBase {

    public abstract String getThreadName();

    /** The file that holds the queue's saved events. */
    public abstract String getStorageKey();

    /** The server a batch goes to (ReportEventRequest's server type: 0 main, 1 advertisement). */
    public abstract int getBatchSize();
}
