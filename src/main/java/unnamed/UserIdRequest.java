package unnamed;

/**
 * Event tagged USER_ID, built by UserIdHandler.
 */
public final class UserIdRequest extends BaseEvent {

    public UserIdRequest(StringFlagPayload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.USER_ID;
    }
}
