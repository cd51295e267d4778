package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The four purchase stores. The primary (one-time) and secondary (subscription) stores hold the
 * purchases not yet consumed or acknowledged; the recent (one-time) and pending (subscription)
 * stores hold every purchase with its checked state.
 */
public class StoreRegistry {
    private static volatile StoreRegistry instance;

    private final VersionedStore primaryStore;
    private final VersionedStore secondaryStore;
    private final VersionedStore recentStore;
    private final VersionedStore pendingStore;

    private StoreRegistry(Context context) {
        primaryStore = new VersionedStore(context, "billing_primary");
        secondaryStore = new VersionedStore(context, "billing_secondary");
        recentStore = new VersionedStore(context, "billing_recent");
        pendingStore = new VersionedStore(context, "billing_pending");
    }

    public static StoreRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (StoreRegistry.class) {
                if (instance == null) {
                    instance = new StoreRegistry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public VersionedStore getPrimaryStore() {
        return primaryStore;
    }

    public VersionedStore getSecondaryStore() {
        return secondaryStore;
    }

    public VersionedStore getRecentStore() {
        return recentStore;
    }

    public VersionedStore getPendingStore() {
        return pendingStore;
    }

    /** The stored purchase of the product, from the recent or pending store by the type. */
    public RecordSummary getItem(String key, String type) {
        VersionedStore store = StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw").equals(type) ? pendingStore : recentStore;
        SubscriptionRecord entry = store.getEntry(key);
        return entry == null ? null : new RecordSummary(entry);
    }

    /** The purchases not yet consumed or acknowledged. */
    public List<RecordSummary> getAllItems() {
        List<RecordSummary> items = new ArrayList<>();
        for (SubscriptionRecord entry : primaryStore.getEntries()) {
            items.add(new RecordSummary(entry));
        }
        for (SubscriptionRecord entry : secondaryStore.getEntries()) {
            items.add(new RecordSummary(entry));
        }
        return items;
    }

    public boolean isRecentActive(String key) {
        return isActive(recentStore.getEntry(key));
    }

    public boolean isPendingActive(String key) {
        return isActive(pendingStore.getEntry(key));
    }

    private static boolean isActive(SubscriptionRecord entry) {
        return entry != null && entry.entitlement.isValid()
                && !entry.entitlement.isExpired(entry.entitlement.getExpiryMillis());
    }
}
