/*
 * On run, gives the consume listener serviceNotConnected with a null token; the client argument is
 * not stored.
 */
package unnamed;

final class ConsumeFailRunnable implements Runnable {
    private final ConsumeListener listener;

    ConsumeFailRunnable(BillingClient client, ConsumeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.onConsumeResponse(BillingResults.serviceNotConnected, (String)null);
    }
}
