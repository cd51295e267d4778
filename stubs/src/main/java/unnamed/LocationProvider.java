package unnamed;

/**
 * Stand-in for the ad SDK core's location provider: the stand-in core has none
 * (SdkContext.getLocationProvider returns null), so these are never read.
 */
public class LocationProvider {

    public float getLatitude() {
        return 0f;
    }

    public float getLongitude() {
        return 0f;
    }
}
