package unnamed;

/**
 * Communicator topics the ad SDK subscribes to.
 */
public final class CommunicatorTopics {

    private CommunicatorTopics() {}

    /** Postback requests from other SDK parts (CommunicatorBridge.onMessageReceived). */
    public static final String MAIN_TOPIC = StringDecoder.decode("BOnt8cufwMNJ645/fO5OYafP4WbSvZXBjGwPyQyw7NA");
}
