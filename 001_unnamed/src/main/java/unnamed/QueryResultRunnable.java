package unnamed;

final class QueryResultRunnable implements Runnable {
    private final QueryPurchaseCallable parent;
    private final BillingClient.PurchaseQueryResult result;

    QueryResultRunnable(QueryPurchaseCallable parent, BillingClient.PurchaseQueryResult result) {
        this.parent = parent;
        this.result = result;
    }

    public final void run() {
        this.parent.listener.onQueryResponse(this.result.getResult(), this.result.getPurchases());
    }
}
