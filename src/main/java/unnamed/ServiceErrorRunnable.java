/*
 * On run, gives the history listener serviceNotConnected with a null record list; the client
 * argument is not stored.
 */
package unnamed;

final class ServiceErrorRunnable implements Runnable {
    private final ResultListener2 listener;

    ServiceErrorRunnable(BillingClient client, ResultListener2 listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.onResult(BillingResults.serviceNotConnected, null);
    }
}
