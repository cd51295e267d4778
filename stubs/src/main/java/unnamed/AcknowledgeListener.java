// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener.
package unnamed;


public interface AcknowledgeListener {
    void onAcknowledgeResponse(BillingResult billingResult);
}
