/*
 * Marks the shared client as disconnected by setting state 0 and clearing the service, then
 * notifies the ConnectionState listener with serviceNotConnected.
 */
package unnamed;

final class DisconnectRunnable implements Runnable {
    private final ConnectionState state;

    DisconnectRunnable(ConnectionState state) {
        this.state = state;
    }

    public final void run() {
        this.state.client.connectionState = 0;
        state.client.service = null;
        state.notifyResult(BillingResults.serviceNotConnected);
    }
}
