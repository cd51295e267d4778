package unnamed;

/**
 * Receives the device volume (0 to 1) from VolumeObserver.
 */
public interface VolumeListener {
    void onVolumeChanged(float volume);
}
