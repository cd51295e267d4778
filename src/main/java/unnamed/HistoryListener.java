package unnamed;

import java.util.List;

/**
 * Told a product list: each product with its owned purchase.
 */
public interface HistoryListener {
    void onLoaded(List<RecordHolder> result);

    void onError(ApiError error);
}
