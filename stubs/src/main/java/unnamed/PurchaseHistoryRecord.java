// Stand-in for Google Play Billing's SkuDetails: the store's details of one product.
package unnamed;

public class PurchaseHistoryRecord {
    private final String sku;

    PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getId() {
        return sku;
    }

    public String getText() {
        return "";
    }

    public String getOrderId() {
        return "";
    }

    public String getSubscriptionPeriod() {
        return "";
    }

    public String getPeriod() {
        return "";
    }

    public String getIntroPeriod() {
        return "";
    }

    public String getTrialPeriod() {
        return "";
    }

    public long getAmountMicros() {
        return 0;
    }

    public long getPriceMicros() {
        return 0;
    }

    public long getPurchaseTime() {
        return 0;
    }

    public int getQuantity() {
        return 0;
    }

    public int getIntroCycles() {
        return 0;
    }
}
