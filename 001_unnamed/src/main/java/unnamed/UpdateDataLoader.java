package unnamed;

public class UpdateDataLoader {

    public static final String CACHE_KEY;

    static {
        CACHE_KEY = StringDecoder.decode("+JQd8/+V+kJRd1FZ1DuKRe2xFEoH7rwz1OAenKDbJtI");
    }

    /**
     * Queries on the calling thread. Returns null when not ready, on a non-zero response code or
     * when there are no items.
     */
    public static Product queryFirstItem(Listener3 activityLifecycle, String keys) {
        if (activityLifecycle == null || !activityLifecycle.isReady()) {
            return null;
        }
        Product.ApiResponse apiResponse = activityLifecycle.query(keys);
        if (apiResponse.getResponseCode() == 0 && apiResponse.getItems() != null && apiResponse.getItems().size() > 0) {
            return apiResponse.getItems().get(0);
        }
        return null;
    }

    /**
     * Readiness is checked on the caller's thread and is not rechecked inside the task.
     */
    public static void cacheItemsAsync(final String keys, final Listener3 activityLifecycle, final VersionedStore versionedStore) {
        if (activityLifecycle == null || !activityLifecycle.isReady()) {
            return;
        }
        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public final void run() {
                Product.ApiResponse apiResponse = activityLifecycle.query(keys);
                if (apiResponse.getResponseCode() == 0 && apiResponse.getItems() != null && apiResponse.getItems().size() > 0) {
                    for (Product item : apiResponse.getItems()) {
                        String itemKeys = item.getKey();
                        // Only keys already in the store are refreshed. The stored entitlement is
                        // kept, while the product and payload are replaced.
                        StoredRecord cacheData = versionedStore.getEntry(itemKeys);
                        if (cacheData != null) {
                            versionedStore.putWithProduct(itemKeys, cacheData.entitlement, item, item.getPayload());
                        }
                    }
                }
            }
        });
    }
}
