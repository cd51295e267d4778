/*
 * Swaps the high and low four bits of each byte, an operation that undoes itself when applied
 * twice, and can build a String from the result.
 */
package unnamed;

/**
 * 解密字节
 *
 */

public class NibbleCodec {

    public static byte[] swapNibbles(byte[] decode) {
        byte[] retBytes = new byte[decode.length];
        for(int i=0; i< decode.length; i++){
            // For example, 0x4A becomes 0xA4. Masking the shifted-down half with 0xF drops the
            // sign bits of negative bytes.
            retBytes[i] = (byte) (((decode[i] & 0xF) << 4) | ((decode[i] >> 4) & 0xF));
        }

        return retBytes;
    }

    public static String decodeToString(byte[] encode){
        // The bytes are decoded with the platform default charset.
        return new String(swapNibbles(encode));
    }
}
