/*
 * Turns a string into a self-describing token and back. The cipher key is derived from the first
 * 32 characters of an access key plus a salt, and the keystream is built from a timestamp nonce.
 * encrypt writes the masked nonce and the XOR-ed text, encodes them in a URL-safe Base64 variant,
 * and adds the salt's hex digest and the access key's remaining characters. decrypt checks both of
 * those against its own inputs before reversing the XOR with the same per-block keystream. The
 * private methods require an access key of at least 80 characters and a salt of at least 32 bytes.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringCipher
{

    public static String decode(final String token)
    {
        return StringDecoder.decode(token);
    }

    public static String decrypt(final String rawText, final String accessKey)
    {
        return (decrypt(rawText, accessKey, new byte[]{}));
    }

    public static String encrypt(final String rawText, final String accessKey, final long timeStamp)
    {
        return (encrypt(rawText, accessKey, timeStamp, new byte[]{}));
    }

    private static String encrypt(final String rawText, final String accessKey, final long timeStampMillis, final byte[] psuedoSalt)
    {
        String result = rawText;

        // Key length and salt size are checked before the empty-text shortcut, so bad keys or
        // salts throw even for empty input.
        if(accessKey == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        if(accessKey.length() < 80)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        if(psuedoSalt == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        if(psuedoSalt.length < 32)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        // Null or empty text is returned unchanged rather than wrapped in a token.
        if(rawText == null || rawText.isEmpty()) return result;

        result = null;

        try{
            // Characters from index 32 on are embedded in the token so decrypt can match them
            // against its caller's key. Only the first 32 characters derive the cipher key, so an
            // 80-character key embeds 48 characters.
            final String accessKeyRight = accessKey.substring(32);
            final String accessKeyKey = accessKey.substring(0, 32);
            final byte[] plainText = rawText.getBytes(StringDecoder.decode(""));
            final byte[] key = deriveKey(accessKeyKey, psuedoSalt);
            // The caller's timestamp is the nonce that seeds every block's keystream.
            long nonceMills = timeStampMillis;

            // The nonce itself is written first, masked with the key
            ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
            // Bytes go out least significant first, each XOR-ed with key bytes 0 to 7; write keeps
            // only the low 8 bits of the int result.
            encrypted.write(
                    (byte)(nonceMills >> 0 & 0xFF) ^ key[0]
            );
            encrypted.write(
                    (byte)(nonceMills >> 8 & 0xFF) ^ key[1]
            );
            encrypted.write(
                    (byte)(nonceMills >> 16 & 0xFF) ^ key[2]
            );
            encrypted.write(
                    (byte)(nonceMills >> 24 & 0xFF) ^ key[3]
            );
            encrypted.write(
                    (byte)(nonceMills >> 32 & 0xFF) ^ key[4]
            );
            encrypted.write(
                    (byte)(nonceMills >> 40 & 0xFF) ^ key[5]
            );
            encrypted.write(
                    (byte)(nonceMills >> 48 & 0xFF) ^ key[6]
            );
            encrypted.write(
                    (byte)(nonceMills >> 56 & 0xFF) ^ key[7]
            );

            // The loop emits whole 8-byte blocks and pads past the end with zero plaintext bytes.
            // For example, 13 bytes of text give 8 nonce bytes plus 16 block bytes, 24 bytes
            // before Base64.
            for(int x = 0; x < plainText.length; x += 8)
            {
                // Mix the nonce with the block offset to get this block's keystream
                long tmpNonce = nonceMills + x;
                // The offset-plus-nonce value goes through two xor-shift-and-multiply rounds and a
                // final xor-shift. decrypt repeats these exact steps, so any change here must be
                // mirrored there.
                tmpNonce = (tmpNonce ^ (tmpNonce >> 33)) * -4417276706812531889L;
                tmpNonce = (tmpNonce ^ (tmpNonce >> 29)) * -8796714831421723037L;
                tmpNonce = tmpNonce ^ (tmpNonce >> 32);

                // Each output byte is the keystream byte ^ the plaintext byte ^ the key byte at
                // the absolute position modulo key length, so the key repeats across blocks.
                // Keystream byte 0 is used first, matching decrypt.
                encrypted.write(
                        (byte)(((tmpNonce >> 0) & 0xFF) ^ (x + 0 >= plainText.length ? 0 : plainText[x + 0]) ^ key[(x + 0) % key.length])
                );
                encrypted.write(
                        (byte)(((tmpNonce >> 8) & 0xFF) ^ (x + 1 >= plainText.length ? 0 : plainText[x + 1]) ^ key[(x + 1) % key.length])
                );
                encrypted.write(
                        (byte)(((tmpNonce >> 16) & 0xFF) ^ (x + 2 >= plainText.length ? 0 : plainText[x + 2]) ^ key[(x + 2) % key.length])
                );
                encrypted.write(
                        (byte)(((tmpNonce >> 24) & 0xFF) ^ (x + 3 >= plainText.length ? 0 : plainText[x + 3]) ^ key[(x + 3) % key.length])
                );
                encrypted.write(
                        (byte)(((tmpNonce >> 32) & 0xFF) ^ (x + 4 >= plainText.length ? 0 : plainText[x + 4]) ^ key[(x + 4) % key.length])
                );
                encrypted.write(
                        (byte)(((tmpNonce >> 40) & 0xFF) ^ (x + 5 >= plainText.length ? 0 : plainText[x + 5]) ^ key[(x + 5) % key.length])
                );
                encrypted.write(
                        (byte)(((tmpNonce >> 48) & 0xFF) ^ (x + 6 >= plainText.length ? 0 : plainText[x + 6]) ^ key[(x + 6) % key.length])
                );
                encrypted.write(
                        (byte)(((tmpNonce >> 56) & 0xFF) ^ (x + 7 >= plainText.length ? 0 : plainText[x + 7]) ^ key[(x + 7) % key.length])
                );
            }

            // The URL-safe encoding swaps '+', '/' and '=' for '-', '_' and '*'.
            final String actualCipherText = encodeUrlSafe(encrypted.toByteArray());
            StringDecoder.decode("");
            final String saltDigest = digestToHex(psuedoSalt);

            // Token layout: a decoded prefix, the salt's hex digest, a decoded separator, the
            // access key's tail, another separator, then the cipher text.
            result =
                    StringDecoder.decode("")
                            + saltDigest
                            + StringDecoder.decode("")
                            + accessKeyRight
                            + StringDecoder.decode("")
                            + actualCipherText;
        }catch(IOException e)
        {
            // Falls through and returns null
        }

        return result;
    }


    private static String decrypt(final String rawText, final String accessKey, final byte[] psuedoSalt)
    {
        if(accessKey == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        if(accessKey.length() < 80)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        if(psuedoSalt == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        if(psuedoSalt.length < 32)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        // Empty input, and text whose trimmed form starts with the decoded marker, are returned
        // unchanged without any further checks.
        if(TextUtils.isEmpty(rawText)) return rawText;

        if(rawText.trim().startsWith(StringDecoder.decode("")))
            return rawText;

        // Decoding expects exactly four parts: header, salt digest, access-key tail and cipher
        // text. A wrong header or part count gives null rather than an exception.
        final String[] token = rawText.split(StringDecoder.decode(""));
        final String header = token[0];

        try{
            String actualPassword;
            byte[] actualCipherText;
            String actualPsuedoSalt;

            if(StringDecoder.decode("").equals(header))
            {
                if(token.length != 4) return null;

                actualPsuedoSalt = token[1];
                actualPassword = token[2];
                actualCipherText = decodeBase64(token[3]);
            }else
                return null;

            // The embedded tail must end the caller's access key, so a token made with a different
            // key is rejected with null before any bytes are decoded.
            if(!accessKey.endsWith(actualPassword)) return null;

            final String passedPsuedoSalt = digestToHex(psuedoSalt);

            // The salt is compared by digest, so the same salt bytes must be passed in both
            // directions.
            if(!passedPsuedoSalt.equals(actualPsuedoSalt)) return null;

            final byte[] key = deriveKey(accessKey.substring(0, 32), psuedoSalt);
            final ByteArrayInputStream encrypted = new ByteArrayInputStream(actualCipherText);
            // Rebuilds the timestamp from the first 8 bytes, least significant first, undoing the
            // key mask. The & 0xff drops the sign extension that a negative key byte brings into
            // the XOR before shifting.
            long nonceMills =
                    ((long) ((encrypted.read() ^ key[0]) & 0xff) << 0)
                            | ((long) ((encrypted.read() ^ key[1]) & 0xff) << 8)
                            | ((long) ((encrypted.read() ^ key[2]) & 0xff) << 16)
                            | ((long) ((encrypted.read() ^ key[3]) & 0xff) << 24)
                            | ((long) ((encrypted.read() ^ key[4]) & 0xff) << 32)
                            | ((long) ((encrypted.read() ^ key[5]) & 0xff) << 40)
                            | ((long) ((encrypted.read() ^ key[6]) & 0xff) << 48)
                            | ((long) ((encrypted.read() ^ key[7]) & 0xff) << 56);
            int plainByteIndex = 0;

            ByteArrayOutputStream plainText = new ByteArrayOutputStream();
            byte[] cipherText = new byte[8];

            // Reads 8 bytes per pass, while plainByteIndex tracks the same offset that encrypt
            // used for x, so each block regenerates the identical keystream. For tokens from
            // encrypt, every read after the nonce fills all 8 bytes.
            for(int bytesRead = encrypted.read(cipherText); bytesRead >= 0; bytesRead = encrypted.read(cipherText),
                    plainByteIndex = plainByteIndex + 8)
            {
                long tmpNonce = plainByteIndex + 0 + nonceMills;
                tmpNonce = (tmpNonce ^ (tmpNonce >> 33)) * -4417276706812531889L;
                tmpNonce = (tmpNonce ^ (tmpNonce >> 29)) * -8796714831421723037L;
                tmpNonce = tmpNonce ^ (tmpNonce >> 32);

                // XOR with the same keystream and key bytes cancels encrypt's masks and leaves the
                // plaintext byte.
                plainText.write(
                        (byte)(((tmpNonce >> 0) & 0xFF) ^ cipherText[0] ^ key[(plainByteIndex + 0) % key.length])
                );
                plainText.write(
                        (byte)(((tmpNonce >> 8) & 0xFF) ^ cipherText[1] ^ key[(plainByteIndex + 1) % key.length])
                );
                plainText.write(
                        (byte)(((tmpNonce >> 16) & 0xFF) ^ cipherText[2] ^ key[(plainByteIndex + 2) % key.length])
                );
                plainText.write(
                        (byte)(((tmpNonce >> 24) & 0xFF) ^ cipherText[3] ^ key[(plainByteIndex + 3) % key.length])
                );
                plainText.write(
                        (byte)(((tmpNonce >> 32) & 0xFF) ^ cipherText[4] ^ key[(plainByteIndex + 4) % key.length])
                );
                plainText.write(
                        (byte)(((tmpNonce >> 40) & 0xFF) ^ cipherText[5] ^ key[(plainByteIndex + 5) % key.length])
                );
                plainText.write(
                        (byte)(((tmpNonce >> 48) & 0xFF) ^ cipherText[6] ^ key[(plainByteIndex + 6) % key.length])
                );
                plainText.write(
                        (byte)(((tmpNonce >> 56) & 0xFF) ^ cipherText[7] ^ key[(plainByteIndex + 7) % key.length])
                );
            }

            final String actualRawText = new String(plainText .toByteArray(),
                    StringDecoder.decode(""));

            // trim removes characters up to U+0020 at both ends. This covers the zero padding that
            // encrypt adds to the last block, and also any whitespace the original text began or
            // ended with.
            return actualRawText.trim();
        }catch(IOException e)
        {
            // Falls through and returns null
        }

        return null;
    }

    /**
     * Hashes the bytes and renders the digest as hex through StringUtils2.toHex; an unavailable
     * algorithm surfaces as a RuntimeException.
     */
    private static String digestToHex(byte[] data)
    {
        try{
            final MessageDigest sha = MessageDigest.getInstance(StringDecoder.decode(""));

            sha.update(data);

            final byte[] hash = sha.digest();
            final String result =StringUtils2.toHex(hash);

            return result;
        }catch(final NoSuchAlgorithmException e)
        {
            throw new RuntimeException(StringDecoder.decode(""), e);
        }
    }

    private static byte[] decodeBase64(String base64)
    {
        // Restores standard Base64 characters before decoding. Android's Base64.decode throws
        // IllegalArgumentException on malformed input, which the IOException handler in decrypt
        // does not catch.
        return Base64.decode(toStandardBase64(base64),
                Base64.DEFAULT);
    }

    /**
     * Hashes the salt first and then the 32-character key prefix, and returns the raw digest as
     * the key, so the key length equals the digest length.
     */
    private static byte[] deriveKey(final String accessKey, final byte[] salt)
    {
        try{
            final MessageDigest sha = MessageDigest.getInstance(StringDecoder.decode(""));

            sha.update(salt);
            sha.update(accessKey.getBytes(StringDecoder.decode("")));

            final byte[] result = sha.digest();
            return result;
        }catch(final NoSuchAlgorithmException e)
        {
            throw new RuntimeException(StringDecoder.decode(""), e);
        }catch(final java.io.UnsupportedEncodingException e)
        {
            throw new RuntimeException(StringDecoder.decode(""), e);
        }
    }

    private static String toStandardBase64(final String s)
    {
        // Inverse of toUrlSafeString: '-', '_' and '*' become '+', '/' and '=', so "ab-_c**" turns
        // back into "ab+/c==".
        return s.replace('-', '+').replace('_', '/').replace('*', '=');
    }

    private static String encodeUrlSafe(final byte[] bytes) throws UnsupportedEncodingException
    {
        // NO_WRAP keeps the Base64 output on one line, so the token contains no line breaks.
        return toUrlSafeString(Base64.encode(bytes, Base64.NO_WRAP));
    }

    private static String toUrlSafeString(byte[] s) throws UnsupportedEncodingException
    {
        return new String(s,
                StringDecoder.decode("")).replace('+', '-').replace('/', '_').replace('=', '*');
    }
}
