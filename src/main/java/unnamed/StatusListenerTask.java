/*
 * Task that publishes a CombinedState to the monitor's subscribers, pairing a success flag with
 * the monitor's currentState as read when the task runs.
 */
package unnamed;

final class StatusListenerTask extends Task {

    final StatusListener statusListener;
    final StatusEvent event;

    StatusListenerTask(StatusListener statusListener, StatusEvent event) {
        this.statusListener = statusListener;
        this.event = event;
    }

    @Override
    public final void run() throws Exception {
        CombinedState newState;
        // Only ResultCode.SUCCESS gives true; any other result gives false with the same stored
        // state.
        if (event.result.equals(ResultCode.SUCCESS)) {
            newState = new CombinedState(true, statusListener.monitor.currentState);
        } else {
            newState = new CombinedState(false, statusListener.monitor.currentState);
        }
        statusListener.monitor.publish(newState);
    }
}
