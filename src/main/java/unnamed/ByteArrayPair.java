/*
 * Pairs two byte arrays in public final fields, both set once by the constructor.
 */
package unnamed;

public class ByteArrayPair {

    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public ByteArrayPair(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }
}
