package unnamed;

/**
 * Creates the VolumeSource that ViewabilityController hands to its VolumeObserver.
 */
public class VolumeSourceFactory {

    public VolumeSource create() {
        return new VolumeSource();
    }
}
