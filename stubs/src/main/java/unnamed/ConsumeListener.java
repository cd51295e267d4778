// Stand-in for Google Play Billing's ConsumeResponseListener.
package unnamed;


public interface ConsumeListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
