package unnamed;

/**
 * Event tagged SESSION, built by SessionHandler.
 */
public final class SessionRequest extends BaseEvent {

    public SessionRequest(SessionData payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.SESSION;
    }
}
