package unnamed;

/**
 * A purchase to check with the server: the product id and the store's purchase token.
 */
public class ShareItemV1 {
    public final String sku;
    public final String token;

    public ShareItemV1(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}
