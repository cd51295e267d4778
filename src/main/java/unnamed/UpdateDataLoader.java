/*
 * Queries a billing service for purchases under a key. queryFirstItem does this synchronously and
 * returns the first purchase, while cacheItemsAsync runs the same query on a shared executor and
 * refreshes matching entries that already exist in a VersionedStore.
 */
package unnamed;

import alex.processor.ExecutorHelper;

public class UpdateDataLoader {

    public static final String CACHE_KEY;

    static {
        CACHE_KEY = StringDecoder.decode("+JQd8/+V+kJRd1FZ1DuKRe2xFEoH7rwz1OAenKDbJtI");
    }

    public static Purchase queryFirstItem(BillingService activityLifecycle, String keys) {
        // A null or not-ready service gives null without any query being made.
        if (activityLifecycle == null || !activityLifecycle.isReady()) {
            return null;
        }
        Purchase.ApiResponse apiResponse = activityLifecycle.queryPurchases(keys);
        // Only response code 0 with a non-null, non-empty list counts as success; any other case
        // gives null.
        if (apiResponse.getResponseCode() == 0 && apiResponse.getPurchasesList() != null && apiResponse.getPurchasesList().size() > 0) {
            return apiResponse.getPurchasesList().get(0);
        }
        return null;
    }

    public static void cacheItemsAsync(final String keys, final BillingService activityLifecycle, final VersionedStore versionedStore) {
        if (activityLifecycle == null || !activityLifecycle.isReady()) {
            return;
        }
        // The query and the store updates run on ExecutorHelper.executor, so this method returns
        // before either happens.
        ExecutorHelper.executor.execute(new Runnable() {
            @Override
            public final void run() {
                Purchase.ApiResponse apiResponse = activityLifecycle.queryPurchases(keys);
                if (apiResponse.getResponseCode() == 0 && apiResponse.getPurchasesList() != null && apiResponse.getPurchasesList().size() > 0) {
                    for (Purchase item : apiResponse.getPurchasesList()) {
                        String itemKeys = item.getSku();
                        SubscriptionRecord cacheData = versionedStore.getEntry(itemKeys);
                        // Only SKUs already in the store are updated: each keeps its entitlement,
                        // and its purchase and package name are replaced. Purchases without an
                        // entry are skipped, not added.
                        if (cacheData != null) {
                            versionedStore.putEntry(itemKeys, cacheData.entitlement, item, item.getPackageName());
                        }
                    }
                }
            }
        });
    }
}
