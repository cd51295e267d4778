package unnamed;

/**
 * Told a yes or no answer.
 */
public interface BooleanCallback {
    void onResult(boolean result);
}
