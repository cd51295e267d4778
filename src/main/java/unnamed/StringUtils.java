package unnamed;

/**
 * String helpers. Smallest form for the tracking module; the ad module's fuller
 * StringUtils replaces it.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The string without leading and trailing white space; null stays null. */
    public static String sanitize(String value) {
        return value == null ? null : value.trim();
    }
}
