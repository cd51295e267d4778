// Stand-in for Google Play Billing's SkuDetails: the store's details of one product.
package unnamed;

import java.util.List;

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

    /**
     * Every getter but getSku and getId gives a fixed empty string or zero, unlike SkuDetails,
     * which reads its values from the product's JSON.
     */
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

    /** The answer of a product-details query. */
    public static class PurchaseHistoryBuilder {
        private final BillingResult result;
        private final List<PurchaseHistoryRecord> records;

        PurchaseHistoryBuilder(BillingResult result, List<PurchaseHistoryRecord> records) {
            this.result = result;
            this.records = records;
        }

        public int getResponseCode() {
            return result.getResponseCode();
        }

        public String getDebugMessage() {
            return result.getDebugMessage();
        }

        public List<PurchaseHistoryRecord> getRecords() {
            return records;
        }
    }
}
