// Stand-in for the Play Billing library's client implementation as its renamed internals (SetupCallable,
// LaunchQueryCallable, AcknowledgeCallable, ...) use it: the bound store service, the API levels that
// setup found, and the queries that the internals call.
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

class BillingClient {
    static final ExecutorService executor = Executors.newCachedThreadPool();

    StoreService service = new PlayStore();
    final Context context;
    String developerPayload;
    /** 0 disconnected, 2 connected. */
    volatile int connectionState;
    boolean supportsV3, supportsV5, supportsV6, supportsV8, supportsV9, supportsV10, supportsV12, supportsV13;
    BroadcastRegistrar broadcastRegistrar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BillingClient(Context context) {
        this.context = context;
    }

    static void postToMainThread(BillingClient client, Runnable runnable) {
        client.mainHandler.post(runnable);
    }

    /**
     * Consumes without checking connectionState, unlike the Play Billing library, whose
     * consumeAsync first reports SERVICE_DISCONNECTED when the client is not ready.
     */
    void consumePurchase(PurchaseToken params, ConsumeListener listener) {
        postToMainThread(this, new ConsumeCallbackRunnable(this, listener,
                PlayStore.result(PlayStore.replaceOwned(params.getToken(), false)), params.getToken()));
    }

    PurchaseHistoryRecord.PurchaseHistoryBuilder buildPurchaseHistory(String packageName, List<String> skus, String type) {
        Bundle bundle = service.zza(5, packageName, skus, type, null, null);
        int code = BillingLogger.getResponseCode(bundle, "BillingClient");
        BillingResult result = BillingResult.builder().setResponseCode(code)
                .setDebugMessage(BillingLogger.getDebugMessage(bundle, "BillingClient")).build();
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        ArrayList<String> details = bundle.getStringArrayList(BillingLogger.DETAILS_LIST);
        if (code == PlayStore.OK && details != null) {
            for (String detail : details) {
                try {
                    records.add(new PurchaseHistoryRecord(new JSONObject(detail).getString("productId")));
                } catch (JSONException e) {
                    BillingLogger.logError("BillingClient", "unreadable product details: " + e);
                }
            }
        }
        return new PurchaseHistoryRecord.PurchaseHistoryBuilder(result, records);
    }

    /**
     * Answers OK even when not connected, where the library's queryPurchases gives
     * SERVICE_DISCONNECTED.
     */
    Purchase.ApiResponse queryPurchase(String type) {
        return new Purchase.ApiResponse(PlayStore.result(PlayStore.OK), PlayStore.owned(type));
    }

    Purchase.ApiResponse queryPurchaseToken(String token) {
        return new Purchase.ApiResponse(PlayStore.result(PlayStore.OK), PlayStore.ownedWith(null, token));
    }
}
