/*
 * Copies one SubscriptionRecord into public final fields: product id, signature, purchase time and
 * token come from its json part, the state from its meta part.
 */
package unnamed;

import java.util.Date;

/**
 * A stored purchase as Unity receives it.
 */
public class RecordSummary {
    public final String productId;
    public final int state;
    public final String signature;
    public final Date purchaseDate;
    public final String purchaseToken;
    public final SubscriptionRecord record;
    public final SubscriptionRecord subscription;

    /**
     * Both record and subscription hold the same object, and new Date reads the purchase time as
     * milliseconds since the epoch.
     */
    public RecordSummary(SubscriptionRecord record) {
        this.productId = record.json.getSku();
        this.state = record.meta.purchaseState;
        this.signature = record.json.getSignature();
        this.purchaseDate = new Date(record.json.getPurchaseTime());
        this.purchaseToken = record.json.getPurchaseToken();
        this.record = record;
        this.subscription = record;
    }
}
