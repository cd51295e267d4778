package unnamed;

/**
 * Why a VAST ad's trackers fire; the code fills the error-code macro of their URLs (VAST error
 * codes).
 */
public enum AdState {
    NO_RESOURCES(403),
    DEFAULT(900);

    private final int code;

    AdState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
