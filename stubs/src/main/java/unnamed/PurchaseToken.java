// Stand-in for Google Play Billing's ConsumeParams: the purchase to consume.
package unnamed;

public class PurchaseToken {
    private String token;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private final PurchaseToken params = new PurchaseToken();

        public Builder setPurchaseToken(String token) {
            params.token = token;
            return this;
        }

        /**
         * Returns one shared object; later setters change it too.
         */
        public PurchaseToken build() {
            return params;
        }
    }
}
