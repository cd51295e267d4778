package unnamed;

/**
 * The analytics servers of the host app. EventLevel.init takes the subclass (ACB) and the module
 * builds it by reflection, so a subclass keeps a public no-argument constructor.
 */
public abstract class ServerUrlConfig {

    public abstract String getServerUrl();

    public abstract String getAdvertisementServerUrl();
}
