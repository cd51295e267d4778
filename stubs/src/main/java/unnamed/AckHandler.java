// Stand-in for one of the analytics-tracking SDK core's frame checks (outside code that can't be
// had): FrameProcessor creates it; the service's transport is not rebuilt, so every frame goes on.
package unnamed;

public final class AckHandler implements FrameHandler {

    @Override
    public HandlerResult handle(Event event) {
        return new HandlerResult(HandlerStatus.CONTINUE, null);
    }

    @Override
    public void clear() {
    }
}
