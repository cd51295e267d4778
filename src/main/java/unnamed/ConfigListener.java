package unnamed;

import java.util.List;

/**
 * Told the products of the product list that the store knows.
 */
public interface ConfigListener {
    void onItems(List<EntitlementHolder> items);

    void onError(ApiError error);
}
