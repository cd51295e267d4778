/*
 * Pairs an Entitlement with its store record and passes each question about id, type, expiry,
 * status, verification and token straight to the entitlement.
 */
package unnamed;

/**
 * A product of the product list with the store's details of it.
 */
public class EntitlementHolder {
    private final Entitlement entitlement;
    private final PurchaseHistoryRecord skuDetails;

    public EntitlementHolder(Entitlement entitlement, PurchaseHistoryRecord skuDetails) {
        this.entitlement = entitlement;
        this.skuDetails = skuDetails;
    }

    public Entitlement getEntitlement() {
        return entitlement;
    }

    public PurchaseHistoryRecord getSkuDetails() {
        return skuDetails;
    }

    public String getProductId() {
        return entitlement.getProductId();
    }

    public ChannelType getType() {
        return entitlement.getType();
    }

    /**
     * Same value as getType.
     */
    public ChannelType getChannelType() {
        return entitlement.getType();
    }

    public long getExpiry() {
        return entitlement.getExpiryMillis();
    }

    public int getStatus() {
        return entitlement.getStatus();
    }

    public boolean isVerified() {
        return entitlement.isVerified();
    }

    /**
     * The tracking info is the entitlement's purchase token.
     */
    public String getTrackInfo() {
        return entitlement.getToken();
    }
}
