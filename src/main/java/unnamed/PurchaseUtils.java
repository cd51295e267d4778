/*
 * Static helpers that answer purchase questions either live from the billing service or from the
 * local stores. findPurchaseInfo and findProduct query the service on each call and need a ready
 * client, while getPurchases reads only the recent or pending store.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PurchaseUtils {

    /**
     * Returns null when the client is missing or not ready, when no purchase matches, or when the
     * match is not in state 1.
     */
    public static RecordSummary findPurchaseInfo(BillingService billingClient, EntitlementHolder item) {
        RecordSummary purchaseInfo = null;
        if (null != billingClient && billingClient.isReady()) {
            String productId = item.getEntitlement().getProductId();
            Purchase matchingPurchase = PurchaseUtils.findProduct(billingClient, UpdateUtils.getTypeKey(item.getChannelType()), productId);
            if (null == matchingPurchase) {
                return null;
            }


            if(matchingPurchase.getPurchaseState() == 1) {
                purchaseInfo = new RecordSummary(new SubscriptionRecord(item.getEntitlement(), matchingPurchase, matchingPurchase.getPackageName()));
            }else{
                return null;
            }
        }

        return purchaseInfo;
    }


    /**
     * Only the exact decoded type selects the recent store; any other value, including null, reads
     * the pending store.
     */
    public static List<RecordSummary> getPurchases(String type) {

        StoreRegistry prefsInstance = StoreRegistry.getInstance(AppContext2.getContext());
        List<SubscriptionRecord> items;
          if (StringDecoder.decode("ZuDyGytA9gxkKkhbG6eL3w").equals(type)) {
            items = prefsInstance.getRecentStore().getEntries();
        } else {
            items = prefsInstance.getPendingStore().getEntries();
        }

        List<RecordSummary> purchases = new ArrayList<>(items.size());
        for (SubscriptionRecord recentItem : items) {
            purchases.add(new RecordSummary(recentItem));
        }

        return purchases;
    }

    /**
     * A non-zero response or no sku match gives null; otherwise the first purchase whose sku
     * equals productId is returned.
     */
    public static Purchase findProduct(BillingService billingClient,String productType, String productId) {
        if (null != billingClient && billingClient.isReady()) {
            Purchase.ApiResponse apiResponse = billingClient.queryPurchases(productType);
            if (0 != apiResponse.getResponseCode()) {
                return null;
            }

            for (Purchase purchase : apiResponse.getPurchasesList()) {
                if (purchase.getSku().equals(productId)) {
                    return purchase;
                }
            }

        }

        return null;
    }

}
