package unnamed;

import java.util.List;

/**
 * Told the checked purchases.
 */
public interface ResultListener {
    void onLoaded(List<RecordSummary> result);

    void onError(ApiError error);
}
