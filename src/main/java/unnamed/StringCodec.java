package unnamed;

/**
 * Another name of the hidden-string lookup: it hands each token to StringDecoder.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String token) {
        return StringDecoder.decode(token);
    }
}
