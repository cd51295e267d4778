// Stand-in for Google Play Billing's BillingFlowParams: what a purchase flow is started for.
package unnamed;

public class FlowRequest {
    private PurchaseHistoryRecord skuDetails;
    private String developerPayload;

    public static Builder newBuilder() {
        return new Builder();
    }

    public PurchaseHistoryRecord getSkuDetails() {
        return skuDetails;
    }

    public static class Builder {
        private final FlowRequest request = new FlowRequest();

        public Builder setSkuDetails(PurchaseHistoryRecord skuDetails) {
            request.skuDetails = skuDetails;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            request.developerPayload = developerPayload;
            return this;
        }

        /**
         * Returns the one shared request, so later setter calls change requests already built.
         */
        public FlowRequest build() {
            return request;
        }
    }
}
