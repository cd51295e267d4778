/*
 * Listener for ProviderState that defers storing the state on the CombinedMonitor by posting a
 * StateListenerTask through the monitor's post.
 */
package unnamed;

final class StateListener implements Listener2<ProviderState> {

    final CombinedMonitor monitor;

    StateListener(CombinedMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onEvent(final ProviderState object) {
        monitor.post(new StateListenerTask(this, object));
    }
}
