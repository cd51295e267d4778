// Stand-in for Google Play Billing's BillingClient and the store app behind it. The store answers unpaid:
// setup succeeds, product details come back for the ids asked, nothing is owned, no history, and a
// purchase flow ends cancelled. Only a test's own call to grant() makes it own and report a purchase.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingService {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    /** Owned purchases, and every product ever bought, by product type. */
    private static final Map<String, List<Purchase>> owned = new HashMap<>();
    private static final Map<String, List<String>> history = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PurchaseUpdateListener handler;
    private boolean ready;

    /** A test's own call: the account has bought this purchase (store JSON) of the given product type. */
    public static synchronized void grant(String type, String purchaseJson) throws JSONException {
        Purchase purchase = new Purchase(purchaseJson, "");
        list(owned, type).add(purchase);
        list(history, type).add(purchase.getSku());
    }

    private static <T> List<T> list(Map<String, List<T>> map, String type) {
        List<T> list = map.get(type);
        if (list == null) {
            list = new ArrayList<>();
            map.put(type, list);
        }
        return list;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == OK ? "" : "code " + code);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void connect(final ConnectionListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onSetupFinished(result(OK));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetails(PurchaseInfo params, final ResultListener2 listener) {
        final List<PurchaseHistoryRecord> details = new ArrayList<>();
        for (String sku : params.getSkus()) {
            details.add(new PurchaseHistoryRecord(sku));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result(OK), details);
            }
        });
    }

    public Purchase.ApiResponse queryPurchases(String type) {
        synchronized (BillingService.class) {
            return new Purchase.ApiResponse(result(OK), new ArrayList<>(list(owned, type)));
        }
    }

    public void queryPurchaseHistory(String type, final HistoryResultListener listener) {
        final List<HistoryRecord> records = new ArrayList<>();
        synchronized (BillingService.class) {
            for (String sku : list(history, type)) {
                records.add(new HistoryRecord(sku));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryResult(result(OK), records);
            }
        });
    }

    /** Reports the owned purchase of the product, if a test granted one; otherwise the buyer cancels. */
    public void launchBillingFlow(Activity activity, FlowRequest request) {
        final List<Purchase> bought = new ArrayList<>();
        synchronized (BillingService.class) {
            for (List<Purchase> purchases : owned.values()) {
                for (Purchase purchase : purchases) {
                    if (purchase.getSku().equals(request.getSkuDetails().getSku())) {
                        bought.add(purchase);
                    }
                }
            }
        }
        final PurchaseUpdateListener listener = handler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result(bought.isEmpty() ? USER_CANCELED : OK),
                        bought.isEmpty() ? null : bought);
            }
        });
    }

    public void acknowledgePurchase(PurchaseToken params, final AcknowledgeListener listener) {
        final int code = replaceOwned(params.getToken(), true);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgeResponse(result(code));
            }
        });
    }

    public void consumePurchase(final AcknowledgeRequest params, final ConsumeListener listener) {
        final int code = replaceOwned(params.getToken(), false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result(code), params.getToken());
            }
        });
    }

    /** Marks the owned purchase with the token acknowledged, or removes it when consumed. */
    private static synchronized int replaceOwned(String token, boolean acknowledge) {
        for (List<Purchase> purchases : owned.values()) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase.getPurchaseToken().equals(token)) {
                    if (!acknowledge) {
                        purchases.remove(i);
                        return OK;
                    }
                    try {
                        JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                        purchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return OK;
                }
            }
        }
        return ITEM_NOT_OWNED;
    }

    public static class Builder {
        private final BillingService client = new BillingService();

        public Builder withDefaults() {
            return this;
        }

        public Builder setHandler(PurchaseUpdateListener handler) {
            client.handler = handler;
            return this;
        }

        public BillingService build() {
            return client;
        }
    }
}
