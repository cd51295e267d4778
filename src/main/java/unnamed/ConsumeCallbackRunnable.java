/*
 * Delivers a consume outcome on the thread that runs it: run logs an info message, then passes the
 * stored result and purchase token to the listener. The client argument is not stored.
 */
package unnamed;

final class ConsumeCallbackRunnable implements Runnable {
    private final BillingResult result;
    private final ConsumeListener listener;
    private final String token;

    ConsumeCallbackRunnable(BillingClient client, ConsumeListener listener, BillingResult result, String token) {
        this.listener = listener;
        this.result = result;
        this.token = token;
    }

    public final void run() {
        BillingLogger.logInfo(str_res_loader.getString(""), str_res_loader.getString(""));
        this.listener.onConsumeResponse(this.result, this.token);
    }
}
