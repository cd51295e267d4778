/*
 * Returns a new random 16-byte key on each call, drawn from one shared SecureRandom.
 */
package app.util;

import java.security.SecureRandom;

public class AesKeyGenerator {

    private static final SecureRandom random = new SecureRandom();

    /** A fresh 128-bit AES key. */
    public static byte[] generateKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }
}
