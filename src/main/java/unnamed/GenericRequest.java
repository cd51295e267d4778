/*
 * Wraps a caller-supplied payload as an event whose frame type is GENERIC.
 */
package unnamed;

public final class GenericRequest extends BaseEvent {

    public GenericRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.GENERIC;
    }

}
