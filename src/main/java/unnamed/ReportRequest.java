package unnamed;

/**
 * Event tagged REPORT; the caller supplies the payload.
 */
public final class ReportRequest extends BaseEvent {

    public ReportRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.REPORT;
    }

}
