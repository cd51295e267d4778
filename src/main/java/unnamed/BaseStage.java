package unnamed;

/**
 * A step of the frame pipeline: deliver hands a frame to process, which may post work to the
 * stage's own thread, and send passes a frame on to the next step.
 */
public abstract class BaseStage extends Publisher<Event> {

    private final Pipeline next;

    protected BaseStage(String name, Pipeline next) {
        super(name);
        this.next = next;
    }

    protected abstract void process(Event event);

    public void deliver(Event event) {
        process(event);
    }

    protected void send(Event event) {
        if (next != null) {
            next.deliver(event);
        }
    }
}
