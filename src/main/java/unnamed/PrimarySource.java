package unnamed;

/**
 * Publishes status outcomes to CombinedMonitor and the session handler.
 */
public class PrimarySource extends Publisher<StatusEvent> {

    public PrimarySource() {
        super("PrimarySource");
    }
}
