/*
 * Sends the fixed DEFAULT_ID as an IDENTIFIER frame each time send is called, whatever was sent
 * before.
 */
package unnamed;

public final class IdentifierRequest extends BaseEvent {

    /**
     * Decoded once when the class is initialized and reused by every send.
     */
    private static final String DEFAULT_ID = StringDecoder.decode("uO5/2dleliO5qz1Lss1vrg");

    public static void send() {

        String id = DEFAULT_ID;

        IdentifierPayload payload = new IdentifierPayload(id);
        IdentifierRequest request = new IdentifierRequest(payload);

        EventHub.getInstance().dispatch(request);
    }

    private IdentifierRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.IDENTIFIER;
    }

}
