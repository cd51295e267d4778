/*
 * Unpacks a Purchase.ApiResponse on the main thread, passing its BillingResult and purchase list
 * to the QueryPurchaseCallable listener.
 */
package unnamed;

final class QueryResultRunnable implements Runnable {
    private final QueryPurchaseCallable parent;
    private final Purchase.ApiResponse result;

    QueryResultRunnable(QueryPurchaseCallable parent, Purchase.ApiResponse result) {
        this.parent = parent;
        this.result = result;
    }

    public final void run() {
        this.parent.listener.onQueryResponse(this.result.getBillingResult(), this.result.getPurchasesList());
    }
}
