package unnamed;

import android.content.Context;

/**
 * Finishes a stored purchase that was not yet consumed or acknowledged, as PurchaseFlow would
 * have: the listener hears when the store has taken it.
 */
public class PurchaseReport {
    private final Context context;
    private final BillingService client;
    private final RecordSummary purchase;

    public PurchaseReport(Context context, BillingService client, RecordSummary purchase) {
        this.context = context;
        this.client = client;
        this.purchase = purchase;
    }

    public void report(SyncListener listener) {
        PurchaseConsumer consumer = new PurchaseConsumer(context, client);
        consumer.setListener(listener);
        consumer.consumePurchase(purchase.productId, purchase.record.entitlement.getType());
    }
}
