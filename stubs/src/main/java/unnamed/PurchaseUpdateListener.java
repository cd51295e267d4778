// Stand-in for Google Play Billing's PurchasesUpdatedListener: told each purchase flow's result.
package unnamed;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
