package unnamed;

/**
 * The program's hidden-string lookup. It decodes nothing: each token is returned as it is, so a
 * sender and a receiver that name the same token still meet, and an emptied literal stays empty.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String token) {
        return token;
    }

    public static String a(String token) {
        return decode(token);
    }
}
