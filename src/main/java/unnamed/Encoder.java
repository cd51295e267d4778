package unnamed;

import java.security.MessageDigest;

/**
 * Turns a string (an image URL) into a stable file name.
 */
public final class Encoder {

    public static String encodeString(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return HexUtils.toHexString(digest.digest(value.getBytes("UTF-8")));
        } catch (Exception e) {
            return String.valueOf(value.hashCode());
        }
    }
}
