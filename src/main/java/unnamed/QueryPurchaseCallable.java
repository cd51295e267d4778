/*
 * Queries purchases for one sku off the main thread. call gets a Purchase.ApiResponse from the
 * client's queryPurchase and posts it in a QueryResultRunnable, which delivers it to the
 * package-visible listener; the Future returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

final class QueryPurchaseCallable implements Callable {
    private final BillingClient client;
    private final String sku;
    final ConsumeResponseListener listener;

    QueryPurchaseCallable(BillingClient client, String sku, ConsumeResponseListener listener) {
        this.client = client;
        this.sku = sku;
        this.listener = listener;
    }

    public final Object call() throws Exception {
        Purchase.ApiResponse queryResult = this.client.queryPurchase(this.sku);
        BillingClient.postToMainThread(this.client, new QueryResultRunnable(QueryPurchaseCallable.this,
                queryResult));

        return null;
    }
}
