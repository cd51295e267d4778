// Stand-in for the Play Billing library's connection to the store's billing service: the setup listener
// and the lock that guards it.
package unnamed;

final class ConnectionState {
    final Object lock = new Object();
    boolean closed;
    final BillingClient client;
    ConnectionListener listener;

    ConnectionState(BillingClient client, ConnectionListener listener) {
        this.client = client;
        this.listener = listener;
    }

    void notifyResult(BillingResult result) {
        BillingClient.postToMainThread(client, new ListenerNotifyRunnable(this, result));
    }
}
