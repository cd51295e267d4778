package unnamed;

/**
 * An event on the EventBus.
 */
public final class Event2 {

    public final EventType type;

    public Event2(EventType type) {
        this.type = type;
    }
}
