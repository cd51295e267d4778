package unnamed;

/**
 * Holds the two arrays as given; neither is copied or checked for null.
 */
public class ByteArrayPair {

    public final byte[] keyBytes;
    public final byte[] valueBytes;

    public ByteArrayPair(byte[] keyBytes, byte[] valueBytes) {
        this.keyBytes = keyBytes;
        this.valueBytes = valueBytes;
    }
}
