package app.keys;

import app.upload.PublicKeyInfo;

/**
 * The built-in public key that wraps each upload's AES key. Its bytes are not among the files, so
 * it is empty here: an upload needs the "alex_public_key" meta-data (BufferStringWriter.findPublicKey).
 */
public class KeyHolder {
    public static PublicKeyInfo defaultKey = new PublicKeyInfo(1, new byte[0]);
}
