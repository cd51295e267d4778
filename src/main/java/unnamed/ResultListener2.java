/*
 * Callback for a BillingResult and a purchase history list; ServiceErrorRunnable passes a null
 * list.
 */
package unnamed;

import java.util.List;

public interface ResultListener2 {
    public void onResult(
            BillingResult result,
            List<PurchaseHistoryRecord> records);
}
