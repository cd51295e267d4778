package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The last product lists that the store answered: one-time products (primary) and
 * subscriptions (secondary).
 */
public class ItemCache {
    private static final ItemCache instance = new ItemCache();

    private volatile List<EntitlementHolder> primaryItems = new ArrayList<>();
    private volatile List<EntitlementHolder> secondaryItems = new ArrayList<>();

    public static ItemCache getInstance() {
        return instance;
    }

    public void setPrimaryItems(List<EntitlementHolder> items) {
        primaryItems = new ArrayList<>(items);
    }

    public void setSecondaryItems(List<EntitlementHolder> items) {
        secondaryItems = new ArrayList<>(items);
    }

    /** The product in the list of the type asked for. */
    public EntitlementHolder findPrimaryItem(String type, String sku) {
        return find(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw").equals(type) ? secondaryItems : primaryItems, sku);
    }

    /** The product in the list of the other type. */
    public EntitlementHolder findSecondaryItem(String type, String sku) {
        return find(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw").equals(type) ? primaryItems : secondaryItems, sku);
    }

    private static EntitlementHolder find(List<EntitlementHolder> items, String sku) {
        for (EntitlementHolder item : items) {
            if (item.getSkuDetails().getSku().equals(sku)) {
                return item;
            }
        }
        return null;
    }
}
