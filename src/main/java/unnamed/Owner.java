package unnamed;

/**
 * Who owns an ad session's impression or media events; toString is the name written to JSON.
 */
public enum Owner {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    private final String value;

    Owner(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
