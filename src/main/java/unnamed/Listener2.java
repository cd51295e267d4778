package unnamed;

/**
 * Receives the values a Publisher publishes: the monitors' listeners and the HandlerRegistry
 * handlers share this one method.
 */
public interface Listener2<T> {

    void onEvent(T value);
}
