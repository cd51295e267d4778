package unnamed;

/**
 * Another name of the hidden-string lookup: it hands each token to StringDecoder.
 */
public final class EncodedStrings {
    private EncodedStrings() {
    }

    public static String decode(String token) {
        return StringDecoder.decode(token);
    }
}
