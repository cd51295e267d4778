/*
 * Keeps a process-wide, in-memory index from product id to the store's owned Purchase, split into
 * two maps by product type. refreshProducts queries the billing service on a background executor.
 * When that query succeeds with purchases, updateCache stores one entry for each EntitlementHolder
 * whose product id matches a purchase's sku. toPurchaseInfo later reads the map for an item's type
 * and wraps a purchase in state 1 into a RecordSummary. Until a refresh has filled the maps, it
 * returns null.
 */
package unnamed;

import alex.processor.ExecutorHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCache {

    /**
     * Both maps are keyed by product id. getProduct and updateCache route to subsProducts only
     * when the type equals the decoded constant; every other type, including null, goes to
     * inAppProducts.
     */
    private Map<String, Purchase> inAppProducts = new HashMap<>();
    private Map<String, Purchase> subsProducts = new HashMap<>();
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ProductCache instance = null;

    private ProductCache() {

    }

    public static ProductCache getInstance() {
        if (null == instance) {
            synchronized (ProductCache.class) {
                if (null == instance) {
                    instance = new ProductCache();
                }
            }
        }

        return instance;
    }

    private Purchase getProduct(String productType, String productId) {
        Map<String, Purchase> map = inAppProducts;
        if (StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw").equals(productType)) {
            map = subsProducts;
        }

        return map.get(productId);
    }

    /**
     * Returns the first purchase whose sku equals productId. Returns null for a null or empty list
     * or an empty productId.
     */
    private Purchase findProduct(List<Purchase> purchases, String productId) {
        Purchase wantedPurchase = null;
        if (null != purchases && purchases.size() > 0
                && !TextUtils.isEmpty(productId)) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(productId)) {
                    wantedPurchase = purchase;
                    break;
                }
            }
        }

        return wantedPurchase;
    }

    /**
     * Iterates over a copy, so the loop does not see changes to the caller's list. Null items,
     * items with a null entitlement and items with no matching purchase are skipped. A later item
     * with the same product id overwrites the earlier entry.
     */
    private void updateCache(String productType, List<Purchase> purchases, List<EntitlementHolder> items){
        if (null != items && items.size() > 0) {
            List<EntitlementHolder> copy = new ArrayList<>(items);
            for (EntitlementHolder item : copy) {
                if (null != item && null != item.getEntitlement()) {
                    String productId = item.getEntitlement().getProductId();
                    Purchase purchase = findProduct(purchases,
                            item.getEntitlement().getProductId());
                    if (null != purchase) {
                        if(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw").equals(productType)) {
                            putSubs(productId, purchase);
                        }else{
                            putInApp(productId, purchase);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads only the cached maps and makes no billing call. Returns null when no purchase is
     * cached for the item's type and product id, or when that purchase's state is not 1. item and
     * its entitlement must be non-null.
     */
    public RecordSummary toPurchaseInfo(EntitlementHolder item) {
        String productId = item.getEntitlement().getProductId();
        Purchase matchingPurchase = getProduct(UpdateUtils.getTypeKey(item.getChannelType()), productId);
        if (null == matchingPurchase) {
            return null;
        }

        RecordSummary info;
        if(matchingPurchase.getPurchaseState() == 1) {
            info = new RecordSummary(new SubscriptionRecord(item.getEntitlement(), matchingPurchase, matchingPurchase.getPackageName()));
        }else{
            return null;
        }

        return info;
    }

    public void putInApp(String productId, Purchase purchase) {
        inAppProducts.put(productId, purchase);
    }

    public void putSubs(String productId, Purchase purchase) {
        subsProducts.put(productId, purchase);
    }


    public void refreshProducts(final BillingService billingClient,
                                final String type,
                                final List<EntitlementHolder> items){

        // When the client is missing or not ready, nothing is queried and the cache keeps its old
        // entries.
        if (null != billingClient && billingClient.isReady()) {
            ExecutorHelper.executor.execute(new Runnable() {
                @Override
                public void run() {
                    Purchase.ApiResponse apiResponse = billingClient.queryPurchases(type);
                    // A non-zero response code leaves the cache untouched, as does a null or empty
                    // purchase list.
                    if (0 != apiResponse.getResponseCode()) {
                       return;
                    }

                    List<Purchase> purchases = apiResponse.getPurchasesList();
                    if(null != purchases && purchases.size() > 0){
                        updateCache(type,purchases,items);
                    }

                }
            });
        }
    }

}
