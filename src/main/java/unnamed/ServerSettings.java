package unnamed;

/**
 * The host app's server addresses, which ServerConfig falls back to when its asset has none.
 */
public interface ServerSettings {
    boolean isBrandWithA();

    String getServerUrl();

    String getAdvertisementServerUrl();

    String getSimplifyServerUrl();
}
