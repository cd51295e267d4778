/*
 * Carries the response code and debug message read from the acknowledge reply to the main thread,
 * where run rebuilds them into a BillingResult for the parent's listener.
 */
package unnamed;

final class AcknowledgeResultRunnable implements Runnable {
    private final int responseCode;
    private final String message;
    private final AcknowledgeCallable parent;

    AcknowledgeResultRunnable(AcknowledgeCallable parent, int responseCode, String message) {
        this.parent = parent;
        this.responseCode = responseCode;
        this.message = message;
    }

    public final void run() {
        this.parent.listener.onAcknowledgeResponse(BillingResult.builder().setResponseCode(this.responseCode).setDebugMessage(this.message).build());
    }
}
