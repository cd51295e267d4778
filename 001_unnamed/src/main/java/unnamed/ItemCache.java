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

    public EntitlementHolder findPrimaryItem(String type, String sku) {
        return find(primaryItems, type, sku);
    }

    public EntitlementHolder findSecondaryItem(String type, String sku) {
        return find(secondaryItems, type, sku);
    }

    private static EntitlementHolder find(List<EntitlementHolder> items, String type, String sku) {
        for (EntitlementHolder item : items) {
            if (item.getSkuDetails().getSku().equals(sku)
                    && UpdateUtils.getTypeKey(item.getChannelType()).equals(type)) {
                return item;
            }
        }
        return null;
    }
}
