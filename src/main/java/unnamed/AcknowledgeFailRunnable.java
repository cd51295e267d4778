/*
 * On run, gives the acknowledge listener serviceNotConnected; the client argument is not stored.
 */
package unnamed;

final class AcknowledgeFailRunnable implements Runnable {
    private final AcknowledgeListener listener;

    AcknowledgeFailRunnable(BillingClient client, AcknowledgeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.onAcknowledgeResponse(BillingResults.serviceNotConnected);
    }
}
