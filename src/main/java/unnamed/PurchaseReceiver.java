/*
 * Receives purchase broadcasts and forwards them: onReceive reads a BillingResult and the purchase
 * list from the Intent through BillingLogger and passes both to the listener. The registered flag
 * makes register subscribe only on its first call.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

final class PurchaseReceiver extends BroadcastReceiver {
    private boolean registered;
    private final BroadcastRegistrar owner;
    final PurchaseUpdateListener listener;

    PurchaseReceiver(BroadcastRegistrar owner, PurchaseUpdateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public final void register(Context context, IntentFilter filter) {
        if (!this.registered) {
            // owner.receiver is the instance BroadcastRegistrar created with itself as owner, so
            // this registers this receiver.
            context.registerReceiver(this.owner.receiver, filter);
            this.registered = true;
        }
    }

    public final void onReceive(Context context, Intent intent) {
        BillingResult result = BillingLogger.getResultFromIntent(intent, str_res_loader.getString(""));
        List<Purchase> purchases = BillingLogger.getPurchases(intent.getExtras());
        this.listener.onPurchasesUpdated(result, purchases);
    }
}
