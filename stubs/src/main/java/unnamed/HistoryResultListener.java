// Stand-in for Google Play Billing's PurchaseHistoryResponseListener.
package unnamed;

import java.util.List;

public interface HistoryResultListener {
    void onHistoryResult(BillingResult billingResult, List<HistoryRecord> records);
}
