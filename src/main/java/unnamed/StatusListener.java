/*
 * Listener for StatusEvent that hands each event to the CombinedMonitor's post as a
 * StatusListenerTask, which later publishes the combined result.
 */
package unnamed;

final class StatusListener implements Listener2<StatusEvent> {

    final CombinedMonitor monitor;

    StatusListener(CombinedMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onEvent(final StatusEvent object) {
        monitor.post(new StatusListenerTask(this, object));
    }
}
