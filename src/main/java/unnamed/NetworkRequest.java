package unnamed;

/**
 * Event tagged NETWORK, built by StatusEventHandler.
 */
public final class NetworkRequest extends BaseEvent {

    public NetworkRequest(NetworkPayload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.NETWORK;
    }
}
