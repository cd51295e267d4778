package unnamed;

/**
 * A frame: its type and its payload, written as JSON for logs and the transport.
 */
public interface Event {

    FrameType getType();

    Payload getPayload();

    String toJsonString();
}
