/*
 * Copies a product (Entitlement) and the store's Purchase into one record, filling its
 * SubscriptionMeta once at construction so readers need not consult either source again. The
 * four-argument constructor lets a caller such as VersionedStore supply a stored purchase state in
 * place of the Purchase's own.
 */
package unnamed;

import java.util.Date;

/**
 * A stored purchase: the product of the product list and the store's purchase of it.
 */
public class SubscriptionRecord {
    public final Entitlement entitlement;
    public final Purchase json;
    /**
     * json and product hold the same Purchase object.
     */
    public final Purchase product;
    public final String packageName;
    public final String recordId;
    public final SubscriptionMeta meta = new SubscriptionMeta();

    public SubscriptionRecord(Entitlement entitlement, Purchase purchase, String packageName) {
        this(entitlement, purchase, packageName, purchase.getPurchaseState());
    }

    public SubscriptionRecord(Entitlement entitlement, Purchase purchase, String packageName, int purchaseState) {
        this.entitlement = entitlement;
        this.json = purchase;
        this.product = purchase;
        this.packageName = packageName;
        this.recordId = purchase.getOrderId();
        meta.purchaseToken = purchase.getPurchaseToken();
        meta.purchaseState = purchaseState;
        meta.acknowledged = purchase.isAcknowledged();
        meta.planId = entitlement.getSku();
        meta.planName = entitlement.getProductId();
        meta.planPeriod = entitlement.getDurationSeconds();
        meta.planPrice = entitlement.getPrice();
        // An expiry of 0 or less, which is what VersionedStore reads back for a missing
        // expiryMillis, leaves endTime null.
        meta.endTime = entitlement.getExpiryMillis() > 0 ? new Date(entitlement.getExpiryMillis()) : null;
        meta.actionType = purchase.isAutoRenewing() ? ActionType.AUTO_RENEW : null;
    }
}
