/*
 * Wraps a boolean in a BoolPayload and dispatches it as a BOOL_SETTING frame; every call
 * dispatches, with no check against the previous value.
 */
package unnamed;

public final class BoolSettingRequest extends BaseEvent {

    public static void set(boolean enabled) {
        BoolPayload payload = new BoolPayload(enabled);
        BoolSettingRequest request = new BoolSettingRequest(payload);
        EventHub.getInstance().dispatch(request);
    }

    private BoolSettingRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.BOOL_SETTING;
    }

}
