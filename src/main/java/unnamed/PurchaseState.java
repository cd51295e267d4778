package unnamed;

/**
 * A stored purchase's state, as the store numbers it.
 */
public final class PurchaseState {
    public static final int PURCHASED = 1;

    private PurchaseState() {
    }
}
