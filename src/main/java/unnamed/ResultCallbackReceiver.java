/*
 * Forwards results sent to this ResultReceiver to the purchase listener held by the client's
 * BroadcastRegistrar. The Handler given to the constructor decides which thread onReceiveResult
 * runs on.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.util.List;

final class ResultCallbackReceiver extends ResultReceiver {
    private final BillingClient client;

    ResultCallbackReceiver(BillingClient client, Handler handler) {
        super(handler);
        this.client = client;
    }

    public final void onReceiveResult(int responseCode, Bundle resultData) {
        PurchaseUpdateListener listener = client.broadcastRegistrar.getListener();
        // With no listener, the result is only logged and then dropped.
        if (listener == null) {
            BillingLogger.logError(str_res_loader.getString(""), str_res_loader.getString(""));
        } else {
            List<Purchase> purchases = BillingLogger.getPurchases(resultData);
            // The response code comes from the callback argument, not from the bundle; only the
            // debug message is read from resultData.
            BillingResult result = BillingResult.builder()
                    .setResponseCode(responseCode)
                    .setDebugMessage(BillingLogger.getDebugMessage(resultData, str_res_loader.getString("")))
                    .build();
            listener.onPurchasesUpdated(result, purchases);
        }
    }
}
