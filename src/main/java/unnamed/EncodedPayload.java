package unnamed;

/**
 * A payload of bytes with the one-byte kind that tells how they are encoded.
 */
public class EncodedPayload {
    public final byte kind;
    public final byte[] bytes;

    public EncodedPayload(byte kind, byte[] bytes) {
        this.kind = kind;
        this.bytes = bytes;
    }
}
