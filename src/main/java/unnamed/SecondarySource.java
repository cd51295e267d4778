package unnamed;

/**
 * Publishes provider states to CombinedMonitor.
 */
public class SecondarySource extends Publisher<ProviderState> {

    public SecondarySource() {
        super("SecondarySource");
    }
}
