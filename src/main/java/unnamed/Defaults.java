package unnamed;

/**
 * The ids that billing is configured with: page, ad and app id.
 */
public final class Defaults {
    public static volatile String sourceKey;
    public static volatile String targetKey;
    public static volatile String defaultKey;

    private Defaults() {
    }
}
