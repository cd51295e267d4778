package unnamed;

/**
 * A product's kind as the product list gives it: PRIMARY types are one-time products, SECONDARY
 * types subscriptions.
 */
public enum ChannelType {
    PRIMARY(1), SECONDARY(2), PRIMARY_VARIANT(3), SECONDARY_VARIANT(4);

    private final int value;

    ChannelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** null for an unknown value. */
    public static ChannelType fromValue(int value) {
        for (ChannelType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
