/*
 * Encrypts small data with an RSA public key that arrives as encoded bytes.
 */
package app.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {

    /** RSA/ECB/PKCS1Padding with an X.509-encoded public key; any failure is thrown unchecked. */
    public static byte[] encrypt(byte[] publicKey, byte[] data) {
        try {
            // The key is parsed again on every call.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding limits data to the key's byte length minus 11, for example 245
            // bytes with a 2048-bit key. Longer data makes doFinal fail, which reaches the caller
            // as IllegalStateException.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }
}
