// Stand-in for Google Play Billing's Purchase: a purchase as the store reports it, read from its JSON.
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;
    private final String originalJson;
    private final String signature;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    /** 1 is purchased. */
    public int getPurchaseState() {
        // Returns the JSON's purchaseState as is (1 when absent); Play Billing's Purchase maps a
        // stored 4 to 2 (pending) and any other value to 1.
        return json.optInt("purchaseState", 1);
    }

    public boolean isAutoRenewing() {
        return json.optBoolean("autoRenewing");
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    /** The answer of a synchronous purchases query. */
    public static class ApiResponse {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        ApiResponse(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
