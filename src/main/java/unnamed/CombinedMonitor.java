/*
 * Joins two sources into CombinedState events. StateListener stores each ProviderState from the
 * secondary source in currentState. StatusListener publishes a CombinedState for each StatusEvent
 * from the primary source, using whatever state was stored last.
 */
package unnamed;

public final class CombinedMonitor extends Publisher<CombinedState> {

    private PrimarySource primarySource;
    private SecondarySource secondarySource;

    private Listener2<StatusEvent> statusListener = new StatusListener(this);

    private Listener2<ProviderState> stateListener = new StateListener(this);

    /**
     * Stays null until the first ProviderState task runs, so status events handled earlier publish
     * a null state.
     */
    ProviderState currentState;

    public CombinedMonitor(PrimarySource primary, SecondarySource secondary) {
        super(StringDecoder.decode("YfXDWau+TS4pXsi2BzwRfyL2AOwFdJnvFyYIUlydkxI"));
        this.primarySource = primary;
        primarySource.subscribe(statusListener);
        this.secondarySource = secondary;
        secondarySource.subscribe(stateListener);
    }

}
