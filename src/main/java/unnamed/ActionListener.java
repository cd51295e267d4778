package unnamed;

/**
 * Told how a purchase flow ended.
 */
public interface ActionListener {
    void onPurchased(String productId, RecordSummary purchase);

    void onError(ApiError error);
}
