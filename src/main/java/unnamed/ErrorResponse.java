/*
 * Billing failures raised by the SDK itself, each with a numeric code and a short message.
 */
package unnamed;

/**
 * The SDK's own billing failures.
 */
public enum ErrorResponse {
    /**
     * The only negative code; all the others are positive.
     */
    SERVICE_DISCONNECTED(-1, "billing service disconnected"),
    ITEM_UNAVAILABLE(4, "item unavailable"),
    NO_PURCHASE(101, "no purchase"),
    INVALID_PURCHASE_STATE(102, "invalid purchase state"),
    EMPTY_SKU_LIST(103, "empty sku list"),
    NO_VALID_PURCHASE(104, "no valid purchase");

    final int code;
    final String message;

    ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
