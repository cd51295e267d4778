package alex.event;

/**
 * The queue of the "StarkSDK" and "HulkSDK" modules' events, kept apart from the others and sent to
 * the advertisement server.
 */
public class SecondaryEventWriter extends EventWriter {

    private static final SecondaryEventWriter INSTANCE = new SecondaryEventWriter();

    public static SecondaryEventWriter getInstance() {
        return INSTANCE;
    }

    @Override
    public String getThreadName() {
        return "alex.writer2";
    }

    @Override
    public String getStorageKey() {
        return "alex_events_2";
    }

    @Override
    public int getBatchSize() {
        return 1;
    }
}
