package unnamed;

/**
 * The kind of the active network.
 */
public enum NetworkType {
    NONE, MOBILE, WIFI, OTHER
}
