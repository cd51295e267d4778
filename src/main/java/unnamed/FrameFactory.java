package unnamed;

import java.util.Map;

/**
 * Builds KEYED frames.
 */
public final class FrameFactory {

    private FrameFactory() {
    }

    /** An end frame under the key, at the time given, lasting elapsed milliseconds. */
    public static Event create(String key, int type, Map<String, String> headers, Map<String, String> attributes,
                               long timestamp, long elapsed) {
        return new KeyedRequest(new FrameMeta(key, true, false, type, timestamp, elapsed, headers, attributes));
    }

    /** Event tagged KEYED. */
    public static final class KeyedRequest extends BaseEvent {
        public KeyedRequest(FrameMeta payload) {
            super(payload);
        }

        @Override
        public final FrameType getType() {
            return FrameType.KEYED;
        }
    }
}
