/*
 * Pipeline stage that passes each event, unchanged, to the inherited send from inside a Task given
 * to the inherited post.
 */
package unnamed;

final class DispatchStage extends BaseStage implements Pipeline {

    DispatchStage(Pipeline next) {
        super(StringDecoder.decode("DDdN6CqeDssm0QDtTFBv1g"), next);
    }

    @Override
    protected final void process(final Event event) {
        post(new Task() {
            @Override
            public final void run() {
                send(event);
            }
        });
    }
}
