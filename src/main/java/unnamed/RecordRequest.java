package unnamed;

/**
 * Event tagged RECORD, built by RecordHandler.
 */
public final class RecordRequest extends BaseEvent {

    public RecordRequest(AppInfoPayload2 payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.RECORD;
    }
}
