package alex.event;

/** The queue of the "StarkSDK" and "HulkSDK" modules' events, kept apart from the others. */
public class SecondaryEventWriter extends EventWriter {

    private static final SecondaryEventWriter INSTANCE = new SecondaryEventWriter();

    public static SecondaryEventWriter getInstance() {
        return INSTANCE;
    }

    private SecondaryEventWriter() {
        super("alex.writer2", "alex_events_2");
    }
}
