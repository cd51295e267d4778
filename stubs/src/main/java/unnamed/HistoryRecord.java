// Stand-in for Google Play Billing's PurchaseHistoryRecord: a product the account bought once.
package unnamed;

public class HistoryRecord {
    private final String sku;

    HistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
