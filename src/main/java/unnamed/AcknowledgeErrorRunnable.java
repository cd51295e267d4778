/*
 * Reports a failed acknowledge call on the main thread: run logs the exception text, then gives
 * the parent's listener the serviceDisconnected result.
 */
package unnamed;

final class AcknowledgeErrorRunnable implements Runnable {
    private final AcknowledgeCallable parent;
    private final Exception exception;

    AcknowledgeErrorRunnable(AcknowledgeCallable parent, Exception exception) {
        this.parent = parent;
        this.exception = exception;
    }

    public final void run() {
        String tag = str_res_loader.getString("");
        String exceptionText = String.valueOf(this.exception);
        // 32 is the length of the fixed prefix appended next, so the builder is sized for the
        // prefix plus the exception text.
        StringBuilder message = new StringBuilder(32 + String.valueOf(exceptionText).length());
        message.append("Error acknowledge purchase; ex: ").append(exceptionText);
        BillingLogger.logError(tag, message.toString());
        this.parent.listener.onAcknowledgeResponse(BillingResults.serviceDisconnected);
    }
}
