package unnamed;

/**
 * Told when an update notification has been posted.
 */
public interface UpdateReporter {
    void report();
}
