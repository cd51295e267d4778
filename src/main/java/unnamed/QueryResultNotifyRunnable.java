/*
 * Delivers a purchase history on the main thread: run copies the builder's response code and debug
 * message into a new BillingResult and hands it, with the builder's records, to the parent's
 * listener.
 */
package unnamed;

final class QueryResultNotifyRunnable implements Runnable {
    private final LaunchQueryCallable parent;
    private final PurchaseHistoryRecord.PurchaseHistoryBuilder result;

    QueryResultNotifyRunnable(LaunchQueryCallable parent, PurchaseHistoryRecord.PurchaseHistoryBuilder result) {
        this.parent = parent;
        this.result = result;
    }

    public final void run() {
        BillingResult billingResult = BillingResult.builder().setResponseCode(result.getResponseCode()).setDebugMessage(result.getDebugMessage()).build();
        this.parent.listener.onResult(billingResult, result.getRecords());
    }
}
