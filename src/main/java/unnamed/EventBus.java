package unnamed;

/**
 * Carries state events (Event2) to the monitors that register on it.
 */
public final class EventBus extends Publisher<Event2> {

    public EventBus() {
        super("EventBus");
    }

    public void register(Listener2<Event2> listener) {
        subscribe(listener);
    }
}
