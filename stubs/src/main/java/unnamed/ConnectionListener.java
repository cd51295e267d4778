// Stand-in for Google Play Billing's BillingClientStateListener.
package unnamed;


public interface ConnectionListener {
    void onSetupFinished(BillingResult billingResult);

    void onDisconnected();
}
