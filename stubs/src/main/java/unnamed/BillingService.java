// Stand-in for Google Play Billing's BillingClient as the game's billing code calls it. Setup, product
// details, acknowledge and consume run through the library's renamed internals (SetupCallable,
// LaunchQueryCallable, AcknowledgeCallable, ConsumeCallbackRunnable) against the
// store stand-in PlayStore, which answers unpaid: setup succeeds, product details come back for the ids
// asked, nothing is owned, no history, and a purchase flow ends cancelled. Only a test's own call to
// grant() makes the store own and report a purchase.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BillingService {
    private final BillingClient client;
    private PurchaseUpdateListener handler;

    private BillingService(Context context) {
        client = new BillingClient(context);
    }

    /** A test's own call: the account has bought this purchase (store JSON) of the given product type. */
    public static void grant(String type, String purchaseJson) throws JSONException {
        PlayStore.grant(type, new Purchase(purchaseJson, ""));
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void connect(ConnectionListener listener) {
        BillingClient.executor.submit(new SetupCallable(new ConnectionState(client, listener)));
    }

    public boolean isReady() {
        return client.connectionState == 2 && client.service != null;
    }

    public void querySkuDetails(PurchaseInfo params, ResultListener2 listener) {
        BillingClient.executor.submit(new LaunchQueryCallable(client, client.context.getPackageName(),
                params.getSkus(), params.getSku(), listener));
    }

    public Purchase.ApiResponse queryPurchases(String type) {
        return client.queryPurchase(type);
    }

    public void queryPurchaseHistory(String type, final HistoryResultListener listener) {
        final List<HistoryRecord> records = new ArrayList<>();
        for (String sku : PlayStore.history(type)) {
            records.add(new HistoryRecord(sku));
        }
        BillingClient.postToMainThread(client, new Runnable() {
            @Override
            public void run() {
                listener.onHistoryResult(PlayStore.result(PlayStore.OK), records);
            }
        });
    }

    /** Reports the owned purchase of the product, if a test granted one; otherwise the buyer cancels. */
    public void launchBillingFlow(Activity activity, FlowRequest request) {
        final List<Purchase> bought = PlayStore.ownedWith(request.getSkuDetails().getSku(), null);
        final PurchaseUpdateListener listener = handler;
        BillingClient.postToMainThread(client, new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(PlayStore.result(bought.isEmpty() ? PlayStore.USER_CANCELED : PlayStore.OK),
                        bought.isEmpty() ? null : bought);
            }
        });
    }

    public void acknowledgePurchase(PurchaseToken params, AcknowledgeListener listener) {
        BillingClient.executor.submit(new AcknowledgeCallable(client,
                AcknowledgeRequest.newBuilder().setPurchaseToken(params.getToken()).build(), listener));
    }

    public void consumePurchase(AcknowledgeRequest params, ConsumeListener listener) {
        client.consumePurchase(PurchaseToken.newBuilder().setPurchaseToken(params.getToken()).build(), listener);
    }

    public static class Builder {
        private final BillingService service;

        Builder(Context context) {
            service = new BillingService(context);
        }

        public Builder withDefaults() {
            return this;
        }

        public Builder setHandler(PurchaseUpdateListener handler) {
            service.handler = handler;
            service.client.broadcastRegistrar = new BroadcastRegistrar(service.client.context, handler);
            return this;
        }

        public BillingService build() {
            return service;
        }
    }
}
