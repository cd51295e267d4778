/*
 * Standard Base64 codec using the "+" and "/" alphabet and "=" padding, driven by two lookup
 * tables filled once in the static block. encodeBase64 turns each 3-byte group into 4 characters
 * and pads the tail. decodeBase64 strips whitespace in place and requires a multiple of 4
 * characters. It decodes all but the last quartet through realDecode, then treats the last quartet
 * separately to honour padding. Malformed input yields null instead of an exception.
 */
package unnamed;

public final class Base64Codec {
    private static final char[] ENCODE_TABLE = new char[64];
    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        // DECODE_TABLE maps ASCII codes to 6-bit values, with -1 for characters outside the
        // alphabet; 'A' (65) maps to 0, 'a' (97) to 26, '0' (48) to 52, '+' to 62 and '/' to 63.
        // ENCODE_TABLE is the exact inverse over indices 0 to 63.
        int i;
        int code;
        int digit;
        int index;

        // fill the lookup tables
        for (index = 0; index < DECODE_TABLE.length; index++) DECODE_TABLE[index] = (byte) -1;
        for (i = 90; i >= 65; i--) DECODE_TABLE[i] = (byte) (i + -65);
        for (code = 122; code >= 97; code--) DECODE_TABLE[code] = (byte) (code + -97 + 26);
        for (digit = 57; digit >= 48; digit--) DECODE_TABLE[digit] = (byte) (digit + -48 + 52);
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (index = 0; index <= 25; index++) ENCODE_TABLE[index] = (char) (index + 65);
        code = 0;
        for (i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (char) (code + 97);
            code++;
        }
        i = 52;
        code = 0;
        while (i <= 61) {
            ENCODE_TABLE[i] = (char) (code + 48);
            code++;
            i++;
        }
        ENCODE_TABLE[62] = (char) 43;
        ENCODE_TABLE[63] = (char) 47;

    }


    /**
     * 移除 字符数组中的 空白字符 如: 空格, newline, carriage return, tab
     *
     * @param data 待处理字符数组
     * @return 剩余的有效字符
     */
    private static int removeWhitespace(final char[] data) {
        if (data == null) {
            return 0;
        }

        // 代表字符偏移索引
        int idx = 0;
        // Kept characters are shifted left within the same array; slots past the returned count
        // keep stale characters and must be ignored by the caller.
        for (char current : data) {
            if (!isWhitespace(current)) {
                data[idx++] = current;
            }
        }
        return idx;
    }


    /**
     * Base64 编码
     *
     * @param binary 待编码数组
     * @return 编码后的字符串
     */
    public static String encodeBase64(final byte[] binary) {
        if (binary == null) {
            return null;
        }

        int len = 8;
        int bsPer = 24;
        // bytesRequired counts bits, 8 per input byte, grouped in 24-bit units; 4 bytes give 32
        // bits, one full group plus 8 left over, so the output gets (1 + 1) * 4 = 8 characters.
        int bytesRequired = binary.length * len;
        if (bytesRequired == 0) {
            return "";
        }
        char[] chars = new char[(bytesRequired % bsPer != 0 ? (bytesRequired / bsPer) + 1
                : (bytesRequired / bsPer)) * 4];
        byte byte0;
        byte byte1;
        byte byte2;
        byte b0;
        byte b1;
        int byteIdx = 0;
        int charIdx = 0;

        // 将待编码字符数组分割为一个个chunk，并完成每一个chunk的编码工作
        for (int i = 0; i < bytesRequired / bsPer; i++) {
            byte0 = binary[byteIdx++];
            byte1 = binary[byteIdx++];
            byte2 = binary[byteIdx++];

            b0 = (byte) (byte0 & 0x03);
            b1 = (byte) (byte1 & 0x0f);

            // Java's >> sign-extends negative bytes, so the XOR clears the copied high bits; byte0
            // = 0xFF (-1) shifts to -1, and -1 ^ 0xC0 cast to byte leaves 0x3F, index 63.
            byte c0 = (byte) ((byte0 & 0x80) == 0 ? byte0 >> 2 : (byte0 >> 2) ^ 0xc0);
            byte c1 = (byte) ((byte1 & 0x80) == 0 ? byte1 >> 4 : (byte1 >> 4) ^ 0xf0);
            byte c2 = (byte) ((byte2 & 0x80) == 0 ? byte2 >> 6 : (byte2 >> 6) ^ 0xfc);

            chars[charIdx++] = ENCODE_TABLE[c0];
            // The second character joins the low 2 bits of the first byte with the high 4 bits of
            // the second; the third joins the low 4 bits of the second with the high 2 bits of the
            // third.
            chars[charIdx++] = ENCODE_TABLE[(b0 << 4) | c1];
            chars[charIdx++] = ENCODE_TABLE[(b1 << 2) | c2];
            chars[charIdx++] = ENCODE_TABLE[byte2 & 0x3f];
        }

        // 8 leftover bits mean one trailing byte, giving two characters plus "=="; 16 mean two
        // bytes, giving three characters plus one "=".
        switch (bytesRequired % bsPer) {
            case 8:
                byte0 = binary[byteIdx];
                b0 = (byte) (byte0 & 0x03);
                byte c0 = (byte) ((byte0 & 0x80) == 0 ? byte0 >> 2 : (byte0 >> 2) ^ 0xc0);
                chars[charIdx++] = ENCODE_TABLE[c0];
                chars[charIdx++] = ENCODE_TABLE[b0 << 4];
                chars[charIdx++] = '=';
                chars[charIdx++] = '=';
                break;
            case 16:
                byte0 = binary[byteIdx++];
                byte1 = binary[byteIdx];
                b0 = (byte) (byte0 & 0x03);
                b1 = (byte) (byte1 & 0x0f);

                c0 = (byte) ((byte0 & 0x80) == 0 ? byte0 >> 2 : (byte0 >> 2) ^ 0xc0);
                byte c2 = (byte) ((byte1 & 0x80) == 0 ? byte1 >> 4 : (byte1 >> 4) ^ 0xf0);

                chars[charIdx++] = ENCODE_TABLE[c0];
                chars[charIdx++] = ENCODE_TABLE[(b0 << 4) | c2];
                chars[charIdx++] = ENCODE_TABLE[b1 << 2];
                chars[charIdx] = '=';

        }

        return new String(chars);

    }

    private static boolean isWhitespace(final char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }


    /**
     * 对 Base 64 字符串 进行解码
     *
     * @param val Base 64 字符串
     * @return 解码后的二进制
     */
    public static byte[] decodeBase64(String val) {

        if (val == null) {
            return null;
        }

        final char[] chars = val.toCharArray();


        int chunkCount = removeWhitespace(chars);
        // A non-whitespace count not divisible by 4 is rejected with null, while input made only
        // of whitespace decodes to an empty array.
        if (chunkCount % 4 != 0) {
            return null;
        }
        chunkCount /= 4;

        if (chunkCount == 0) {
            return new byte[0];
        }

        byte[] decoded = new byte[chunkCount * 3];
        int c0, c1, c2, c3;
        int idx = 0;


        // 将待解码字节数组分割为一个个chunk，并完成每个chunk的解码工作
        for (int i = 0; i < chunkCount - 1; i++) {
            // 获取字面量
            c0 = chars[idx++];
            if (!isBase64Char((char) c0)) {
                return null;
            }
            c1 = chars[idx++];
            if (!isBase64Char((char) c1)) {
                return null;
            }
            c2 = chars[idx++];
            if (!isBase64Char((char) c2)) {
                return null;
            }

            c3 = chars[idx++];
            if (!isBase64Char((char) c3)) {
                return null;
            }

            realDecode(c0, c1, c2, c3, decoded, i * 3);
        }

        c0 = chars[idx++];
        if (!isBase64Char((char) c0)) {
            return null;
        }
        c1 = chars[idx++];
        if (!isBase64Char((char) c1)) {
            return null;
        }

        // 将剩余的 字符进行解码
        c2 = chars[idx];
        c3 = chars[idx + 1];
        if (isBase64Char((char) c2) && isBase64Char((char) c3)) {
            realDecode(c0, c1, c2, c3, decoded, (chunkCount - 1) * 3);
        } else if (isPadding((char) c2) && isPadding((char) c3)) {
            c1 = DECODE_TABLE[c1];
            if ((c1 & 0x0f) != 0) {
                return null;
            }

            byte[] tmp = new byte[(chunkCount - 1) * 3 + 1];
            System.arraycopy(decoded, 0, tmp, 0, (chunkCount - 1) * 3);
            c0 = DECODE_TABLE[c0];
            tmp[(chunkCount - 1) * 3] = (byte) ((c0 << 2) | (c1 >> 4));
            return tmp;
        } else if (isBase64Char((char) c2) && isPadding((char) c3)) {
            c2 = DECODE_TABLE[c2];
            if ((c2 & 0x03) != 0) {
                return null;
            }
            byte[] tmp = new byte[(chunkCount - 1) * 3 + 2];
            System.arraycopy(decoded, 0, tmp, 0, (chunkCount - 1) * 3);
            c0 = DECODE_TABLE[c0];
            c1 = DECODE_TABLE[c1];
            tmp[(chunkCount - 1) * 3] = (byte) ((c0 << 2) | (c1 >> 4));
            tmp[(chunkCount - 1) * 3 + 1] = (byte) (((c1 & 0x0f) << 4) | ((c2 >> 2) & 0x0f));
            return tmp;
        } else {
            return null;
        }

        return decoded;
    }

    /**
     * Regroups four 6-bit values into three bytes written at position, position + 1 and position +
     * 2.
     */
    private static void realDecode(int c0, int c1, int c2, int c3, byte[] decoded, int position) {
        byte sextet0 = DECODE_TABLE[c0];
        byte sextet1 = DECODE_TABLE[c1];
        byte sextet2 = DECODE_TABLE[c2];
        byte sextet3 = DECODE_TABLE[c3];

        decoded[position++] = (byte) ((sextet0 << 2) | (sextet1 >> 4));
        decoded[position++] = (byte) (((sextet1 & 0x0f) << 4) | ((sextet2 >> 2) & 0x0f));
        // The byte cast drops the bits of sextet2 shifted above bit 7.
        decoded[position] = (byte) ((sextet2 << 6) | sextet3);
    }

    private static boolean isPadding(char character) {
        return character == '=';
    }

    /**
     * Characters at or above 128 are rejected before indexing, so DECODE_TABLE is never read out
     * of range.
     */
    private static boolean isBase64Char(final char letter) {
        return letter < 128 && DECODE_TABLE[letter] != -1;
    }


}
