/*
 * Runs the client's queryPurchaseToken for one token on a worker thread and returns its
 * Purchase.ApiResponse through the Future.
 */
package unnamed;

import java.util.concurrent.Callable;

final class PurchaseTokenCallable implements Callable {
    private final BillingClient client;
    private final String token;

    PurchaseTokenCallable(BillingClient client, String token) {
        this.client = client;
        this.token = token;
    }

    public final Object call() throws Exception {
        Purchase.ApiResponse result = this.client.queryPurchaseToken(this.token);
        return result;
    }
}
