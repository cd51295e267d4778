package unnamed;

/**
 * One product of the game's product list, and what the SDK knows of its purchase: whether the
 * server found it valid, whether it was synced with the server, and until when it runs.
 */
public class Entitlement {
    private String orderId;
    private String currency;
    private double price;
    private String sku;
    private ChannelType type;
    private int status;
    private long durationSeconds;
    private long expiryMillis;
    private long nextCheckMillis;
    private String token;
    private boolean valid;
    private boolean synced;

    /** The product id: the store's id of the product. */
    public String getProductId() {
        return orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public ChannelType getType() {
        return type;
    }

    public void setType(ChannelType type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(long durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public long getExpiryMillis() {
        return expiryMillis;
    }

    public void setExpiryMillis(long expiryMillis) {
        this.expiryMillis = expiryMillis;
    }

    public long getNextCheckMillis() {
        return nextCheckMillis;
    }

    public void setNextCheckMillis(long nextCheckMillis) {
        this.nextCheckMillis = nextCheckMillis;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /** True once the server has checked the purchase. */
    public boolean isVerified() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /** Whether a purchase that runs until the given time has run out by now; 0 never ends. */
    public boolean isExpired(long endMillis) {
        return endMillis > 0 && endMillis <= System.currentTimeMillis();
    }
}
