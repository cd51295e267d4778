/*
 * Builds an ErrorPayload and returns it as an ERROR_REPORT event without dispatching it, so the
 * caller must send it.
 */
package unnamed;

public final class ErrorReportRequest extends BaseEvent {

    public static ErrorReportRequest create(int code, String message) {

        ErrorPayload errorPayload = new ErrorPayload(code, message);
        return new ErrorReportRequest(errorPayload);

    }

    private ErrorReportRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.ERROR_REPORT;
    }
}
