package unnamed;

/**
 * Another name of the hidden-string lookup: it hands each token to StringDecoder.
 */
public final class str_res_loader {
    private str_res_loader() {
    }

    public static String getString(String token) {
        return StringDecoder.decode(token);
    }
}
