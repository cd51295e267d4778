package unnamed;

/**
 * A display listener that also wants to hear why an ad could not be shown.
 */
public interface DisplayFailureListener {
    void onAdDisplayFailed(String message);
}
