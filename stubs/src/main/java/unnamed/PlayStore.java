// Stand-in for the store app (Google Play) behind the billing client. It answers unpaid: billing is
// supported, product details come back for the ids asked, nothing is owned, there is no history, a buy
// intent ends cancelled. Only a test's own call to BillingService.grant() makes the account own a purchase.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStore implements StoreService {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;

    /** Owned purchases, and every product ever bought, by product type. */
    private static final Map<String, List<Purchase>> owned = new HashMap<>();
    private static final Map<String, List<String>> history = new HashMap<>();

    static synchronized void grant(String type, Purchase purchase) {
        list(owned, type).add(purchase);
        list(history, type).add(purchase.getSku());
    }

    static synchronized List<Purchase> owned(String type) {
        return new ArrayList<>(list(owned, type));
    }

    static synchronized List<String> history(String type) {
        return new ArrayList<>(list(history, type));
    }

    /** The owned purchases of the sku, or else with the token. */
    static synchronized List<Purchase> ownedWith(String sku, String token) {
        List<Purchase> found = new ArrayList<>();
        for (List<Purchase> purchases : owned.values()) {
            for (Purchase purchase : purchases) {
                if (sku != null ? purchase.getSku().equals(sku) : purchase.getPurchaseToken().equals(token)) {
                    found.add(purchase);
                }
            }
        }
        return found;
    }

    /** Marks the owned purchase with the token acknowledged, or removes it when consumed. */
    static synchronized int replaceOwned(String token, boolean acknowledge) {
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

    private static <T> List<T> list(Map<String, List<T>> map, String type) {
        List<T> list = map.get(type);
        if (list == null) {
            list = new ArrayList<>();
            map.put(type, list);
        }
        return list;
    }

    static BillingResult result(int code) {
        return BillingResult.builder().setResponseCode(code).setDebugMessage(code == OK ? "" : "code " + code).build();
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt(BillingLogger.RESPONSE_CODE, code);
        bundle.putString(BillingLogger.DEBUG_MESSAGE, result(code).getDebugMessage());
        return bundle;
    }

    @Override
    public int zza(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public Bundle zza(int apiVersion, String packageName, String type, String sku, String developerPayload) {
        return zza(apiVersion, packageName, type, sku, developerPayload, null);
    }

    @Override
    public Bundle zza(int apiVersion, String packageName, String type, String sku, String developerPayload, Bundle extras) {
        // Answers with a code alone and no BUY_INTENT: 1 (cancelled) when the sku is not owned and
        // 0 when it is, where the store returns a buy intent, or 7 (already owned) for an owned
        // product.
        return response(ownedWith(sku, null).isEmpty() ? USER_CANCELED : OK);
    }

    @Override
    public Bundle zza(int apiVersion, String packageName, List<String> skus, String type, String developerPayload, Bundle extras) {
        Bundle bundle = response(OK);
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus) {
            // Details hold only productId, for every id asked, known or not; the store leaves
            // unknown ids out and adds price, title and type.
            details.add("{\"productId\":" + JSONObject.quote(sku) + "}");
        }
        bundle.putStringArrayList(BillingLogger.DETAILS_LIST, details);
        return bundle;
    }

    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        return response(replaceOwned(purchaseToken, true));
    }
}
