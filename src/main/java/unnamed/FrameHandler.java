package unnamed;

/**
 * A check of FrameProcessor: it lets a frame go on (CONTINUE) or stops it, may add a frame of its
 * own, and forgets its state on clear.
 */
public interface FrameHandler {

    HandlerResult handle(Event event);

    void clear();

    enum HandlerStatus {
        CONTINUE, DROP
    }

    final class HandlerResult {
        public final HandlerStatus status;
        public final Event event;

        public HandlerResult(HandlerStatus status, Event event) {
            this.status = status;
            this.event = event;
        }
    }
}
