package unnamed;

/**
 * Event tagged PAGE_NAME, built by PageNameHandler.
 */
public final class PageNameRequest extends BaseEvent {

    public PageNameRequest(PageNameData payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.PAGE_NAME;
    }
}
