package unnamed;

/**
 * The content of a frame.
 */
public interface Payload {
}
