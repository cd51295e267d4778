package unnamed;

/**
 * Interface for device details: an IP string from getFakeIp and an isPad flag.
 */
public interface DeviceInfo {
    String getFakeIp();

    boolean isPad();
}
