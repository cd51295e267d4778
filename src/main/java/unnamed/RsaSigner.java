/*
 * Signs text with a private key given as Base64-encoded PKCS#8 bytes, using the Java Signature
 * API, and returns the signature as Base64; if any step throws, it prints the stack trace and
 * returns null.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    public static final String SIGNATURE_ALGORITHM = StringDecoder.decode("F3no4z5mcAcmNeEBn8tNfg");

    public static String sign(String content, String privateKey) {
        try {
            byte[] bytes = Base64Codec.decodeBase64(privateKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode("/AK9/h2Socgdg5FpIbetWA"));
            PrivateKey key = keyFactory.generatePrivate(keySpec);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(key);
            // getBytes() uses the platform default charset, so the verifier has to encode the
            // content the same way.
            signature.update(content.getBytes());
            byte[] signed = signature.sign();
            return Base64Codec.encodeBase64(signed);
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }
}
