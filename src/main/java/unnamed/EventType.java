package unnamed;

/**
 * Kinds of bus event; DEFAULT also gives the value that stands for "not set".
 */
public enum EventType {
    DEFAULT(0), STATE_CHANGED(1);

    public final int value;

    EventType(int value) {
        this.value = value;
    }
}
