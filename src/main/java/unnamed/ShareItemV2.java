package unnamed;

/**
 * The server's answer for one valid purchase.
 */
public class ShareItemV2 {
    private final String sku;
    private final Data data;

    public ShareItemV2(String sku, long expiryTime) {
        this.sku = sku;
        this.data = new Data(expiryTime);
    }

    public String getSku() {
        return sku;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final long expiryTime;

        Data(long expiryTime) {
            this.expiryTime = expiryTime;
        }

        /** 0 when the purchase does not run out. */
        public long getExpiryTime() {
            return expiryTime;
        }
    }
}
