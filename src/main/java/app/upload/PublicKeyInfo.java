package app.upload;

/** An RSA public key (X.509 encoded) and the id the server knows it by. */
public class PublicKeyInfo {
    public final int id;
    public final byte[] key;

    public PublicKeyInfo(int id, byte[] key) {
        this.id = id;
        this.key = key;
    }

    @Override
    public String toString() {
        return "PublicKeyInfo{id=" + id + ", " + key.length + " bytes}";
    }
}
