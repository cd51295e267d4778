// Stand-in for Google Play Billing's AcknowledgePurchaseParams: the purchase to acknowledge.
package unnamed;

public class AcknowledgeRequest {
    private String token;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private final AcknowledgeRequest params = new AcknowledgeRequest();

        public Builder setPurchaseToken(String token) {
            params.token = token;
            return this;
        }

        /**
         * Unlike Play Billing's builder, this one does not throw when no purchase token was set.
         */
        public AcknowledgeRequest build() {
            return params;
        }
    }
}
