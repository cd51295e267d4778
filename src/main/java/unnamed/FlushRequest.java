/*
 * Wraps a caller-supplied payload as an event whose frame type is FLUSH.
 */
package unnamed;

public final class FlushRequest extends BaseEvent {

    public FlushRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.FLUSH;
    }

}
