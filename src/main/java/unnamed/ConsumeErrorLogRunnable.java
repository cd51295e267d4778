/*
 * Reports a consume call that returned an error code: run logs the numeric code, then passes the
 * prebuilt result and the token to the listener. The code appears only in the log text.
 */
package unnamed;

final class ConsumeErrorLogRunnable implements Runnable {
    private final BillingResult result;
    private final ConsumeListener listener;
    private final String token;
    private final int responseCode;

    ConsumeErrorLogRunnable(BillingClient client, int responseCode, ConsumeListener listener, BillingResult result, String token) {
        this.responseCode = responseCode;
        this.listener = listener;
        this.result = result;
        this.token = token;
    }

    public final void run() {
        BillingLogger.logError(str_res_loader.getString(""), "Error consuming purchase with token. Response code: " + this.responseCode);
        this.listener.onConsumeResponse(this.result, this.token);
    }
}
