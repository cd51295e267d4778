/*
 * Lets the client's consumePurchase run through an executor. call passes the stored purchase and
 * listener and returns null, so the Future carries no value and any exception surfaces through
 * call.
 */
package unnamed;

import java.util.concurrent.Callable;

final class ConsumeCallable implements Callable {
    private final BillingClient client;
    private final PurchaseToken purchase;
    private final ConsumeListener listener;

    ConsumeCallable(BillingClient client, PurchaseToken purchase, ConsumeListener listener) {
        this.client = client;
        this.purchase = purchase;
        this.listener = listener;
    }

    public final Object call() throws Exception {
        this.client.consumePurchase(this.purchase, this.listener);
        return null;
    }
}
