/*
 * Dispatches an int setting as an INT_SETTING frame, but only when the value is non-zero and
 * differs from the last one sent.
 */
package unnamed;

public final class SettingRequest extends BaseEvent {

    /**
     * Static, so the last value is shared by every caller in the process.
     */
    private static int currentValue;

    public static void set(int value) {
        // Zero is ignored and leaves the stored value unchanged, so set(5), set(0), set(5)
        // dispatches once.
        if (value == 0) {
            return;
        }

        if (currentValue == value) {
            return;
        }

        // The raw value is stored, so set(-3) keeps -3 here while IntPayload sends 0.
        currentValue = value;

        IntPayload payload = new IntPayload(value);
        SettingRequest request = new SettingRequest(payload);
        EventHub.getInstance().dispatch(request);
    }

    private SettingRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.INT_SETTING;
    }

}
