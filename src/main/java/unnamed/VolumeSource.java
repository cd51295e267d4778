package unnamed;

/**
 * Turns a stream volume and its maximum into a fraction between 0 and 1.
 */
public class VolumeSource {

    public float calculateVolume(int volume, int maxVolume) {
        if (maxVolume <= 0 || volume <= 0) {
            return 0f;
        }
        return Math.min(1f, (float) volume / maxVolume);
    }
}
