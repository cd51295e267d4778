/*
 * Carries a request's sku and sku list, built through Builder. build copies both fields from the
 * builder and sets purchaseToken to null, so getPurchaseToken returns null for every instance made
 * this way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInfo {
    private List<String> skus;
    private String purchaseToken;
    private String sku;

    public PurchaseInfo() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> skus;
        private String sku;

        private Builder() {
        }

        public Builder setSku(String sku){
            this.sku = sku;
            return this;
        }

        public Builder setSkus(List<String> skuList) {
            // Copies the given list, so later changes to the caller's list do not reach the built
            // object; a null list makes the ArrayList constructor throw.
            this.skus = new ArrayList(skuList);
            return this;
        }

        public PurchaseInfo build() {
            PurchaseInfo purchaseInfo = new PurchaseInfo();
            purchaseInfo.sku = sku;
            purchaseInfo.skus = this.skus;
            purchaseInfo.purchaseToken = null;
            return purchaseInfo;
        }
    }

    public String getSku() {
        return sku;
    }

    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public List<String> getSkus() {
        return this.skus;
    }
}
