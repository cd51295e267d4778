package unnamed;

/**
 * Where a stage sends the frames it has processed.
 */
public interface Pipeline {

    void deliver(Event event);
}
