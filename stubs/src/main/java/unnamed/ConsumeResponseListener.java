// Stand-in for Google Play Billing's listener of a purchases query.
package unnamed;

import java.util.List;

public interface ConsumeResponseListener {
    void onQueryResponse(BillingResult billingResult, List<Purchase> purchases);
}
