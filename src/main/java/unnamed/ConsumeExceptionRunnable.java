/*
 * Reports a consume call that threw: run logs the exception text, then gives the listener
 * serviceDisconnected along with the stored token, which keeps the failure tied to its purchase.
 */
package unnamed;

final class ConsumeExceptionRunnable implements Runnable {
    private final Exception exception;
    private final ConsumeListener listener;
    private final String token;

    ConsumeExceptionRunnable(BillingClient client, Exception exception, ConsumeListener listener, String token) {
        this.exception = exception;
        this.listener = listener;
        this.token = token;
    }

    public final void run() {
        String tag = str_res_loader.getString("");
        String exceptionText = String.valueOf(this.exception);
        // 30 matches the length of the fixed prefix appended next.
        StringBuilder message = new StringBuilder(30 + String.valueOf(exceptionText).length());
        message.append("Error consuming purchase; ex: ").append(exceptionText);
        BillingLogger.logError(tag, message.toString());
        this.listener.onConsumeResponse(BillingResults.serviceDisconnected, this.token);
    }
}
