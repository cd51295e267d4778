/*
 * Publishes IdentityState built from the public name and enabled fields. Each subscribe sends one
 * state to that listener only, through post. Any Event2 that the EventBus delivers to
 * changeListener publishes to all subscribers. enabled starts false and name starts null.
 */
package unnamed;

public final class IdentityMonitor extends Publisher<IdentityState> {

    public String name;
    public boolean enabled;
    private EventBus eventBus;

    protected Listener2<Event2> changeListener = new Listener2<Event2>() {
        @Override
        public final void onEvent(final Event2 object) {
            publish(new IdentityState(name, enabled));
        }
    };

    @Override
    public final void subscribe(final Listener2<IdentityState> listener) {
        super.subscribe(listener);
        // The snapshot is taken at subscribe time, not when the posted task runs, so field changes
        // in between are not reflected.
        final IdentityState state = new IdentityState(name, enabled);
        post(new Task() {
            @Override
            public final void run() {
                listener.onEvent(state);
            }
        });
    }

    public IdentityMonitor(EventBus eventBus) {
        super(StringDecoder.decode("qQ9RvieoXcPrIcThUIy7SvNpRyKE2luPXXWSOlwb+p4"));
        enabled = false;
        this.eventBus = eventBus;
        eventBus.register(changeListener);
    }

}
