/*
 * Wraps a caller-supplied payload as an event whose frame type is CONTROL.
 */
package unnamed;

public final class ControlRequest extends BaseEvent implements Event {

    public ControlRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.CONTROL;
    }

}
