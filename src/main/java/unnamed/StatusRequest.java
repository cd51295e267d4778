package unnamed;

/**
 * Event tagged STATUS, built by LocationEventHandler from a location payload.
 */
public final class StatusRequest extends BaseEvent {

    public StatusRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.STATUS;
    }

}
