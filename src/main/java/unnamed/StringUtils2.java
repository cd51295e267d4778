/*
 * Static string helpers: numeric parsing with a fallback, truncation, hex conversion and
 * digest-based short hashes, URL query building through Android's Uri.Builder, placeholder
 * substitution and emptiness tests. The hex table and several literals come from StringDecoder.
 * StringCipher also uses toHex to render its digests.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

public class StringUtils2
{
    /**
     * Lookup table indexed by nibble value 0 to 15 in toHex.
     */
    private static final char[] HEX_DIGITS = StringDecoder.decode(
            "").toCharArray();

    public static int parseIntOrZero(final String value)
    {
        return parseIntOrDefault(value, 0);
    }

    public static int parseIntOrDefault(final String value, final int defaultValue)
    {
        // isNumeric only checks the sign and digits, so a digit string outside int range such as
        // "9999999999" still reaches parseInt, which throws NumberFormatException.
        if (isNumeric(value))
        {
            return Integer.parseInt(value);
        }
        else
        {
            return defaultValue;
        }
    }

    public static String truncate(final int maxSize, final String value)
    {
        if(TextUtils.isEmpty(value)) return value;

        // Clamps to the string length: truncate(3, "abcdef") gives "abc" and truncate(10, "abc")
        // gives "abc".
        final int length = maxSize > value.length() ? value.length() : maxSize;

        return value.substring(0, length);
    }

    private static String hashHexTruncated(String input, Integer size)
    {
        if(TextUtils.isEmpty(input)) return "";

        try{
            MessageDigest instance = MessageDigest.getInstance(StringDecoder.decode(""));
            instance.update(input.getBytes(StringDecoder.decode("")));

            String result = toHex(instance.digest());

            // A size of zero or less keeps the full hex digest. shortHash passes 16, which keeps
            // 16 hex characters, that is 8 digest bytes.
            if ( size > 0 )
            {
                result = result.substring( 0, Math.min( size, result.length() ) );
            }

            return result;
        }catch(Throwable th)
        {
            // Every failure, including an unknown algorithm or charset, is rethrown unchecked with
            // the input in the message.
            throw new RuntimeException(StringDecoder.decode("")+input+StringDecoder.decode(""), th);
        }
    }

    public static String appendQueryParam(final String url, final String key, final String value)
    {
        if(TextUtils.isEmpty(url)) return url ;

        if(TextUtils.isEmpty(key)) return url;

        String result = url;
        // Uri.Builder percent-encodes the key and value and appends them after any existing query.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

        uriBuilder.appendQueryParameter(key, value);

        result = uriBuilder.build().toString();

        return result;
    }

    public static String replacePlaceholders(final String input, Map<String, String> placeholders)
    {
        if(input == null || placeholders == null) return input;

        String result = input;

        for(Map.Entry<String, String> placeholderValue : placeholders.entrySet())
        {
            // Replacements run in map iteration order on the growing result, so text inserted by
            // one value can be replaced by a later key. For example, {"{a}":"1"} turns "x{a}y"
            // into "x1y".
            result = result.replace(placeholderValue.getKey(), placeholderValue.getValue());
        }

        return result;
    }

    public static String booleanToString(final boolean value)
    {
        return StringDecoder.decode(value ? "" : "");
    }

    public static String toHex(final byte[] bytes)
    {
        if (bytes == null) {
            throw new IllegalArgumentException( StringDecoder.decode( "" ) );
        }

        final char[] hexChars = new char[bytes.length * 2];

        for ( int i = 0; i < bytes.length; ++i )
        {
            final int index = i * 2;
            // Masking before the unsigned shift drops the sign extension. Byte 0xA5 is int -91; &
            // 0xf0 gives 0xA0, >>> 4 gives 10, and & 0x0f gives 5.
            hexChars[index] = HEX_DIGITS[( bytes[i] & 0xf0 ) >>> 4];
            hexChars[index + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }

        return new String( hexChars );
    }

    public static boolean containsIgnoreCase(final String haystack, final String needle)
    {
        // Unlike String.contains, an empty needle gives false; lower-casing uses the default
        // locale.
        return isNotEmpty( haystack ) && isNotEmpty( needle ) && haystack.toLowerCase().contains( needle.toLowerCase() );
    }

    public static String appendQueryParams(final String input, final Map<String, String> params)
    {
        if(TextUtils.isEmpty(input)) return input;

        if(params == null || params.isEmpty()) return input;

        final Uri.Builder uriBuilder = Uri.parse(input).buildUpon();

        // Parameters are appended in the map's iteration order.
        for(Map.Entry<String, String> param : params.entrySet())
        {
            uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
        }

        return uriBuilder.build().toString();
    }


    public static boolean isNotEmpty( final String str)
    {
        return !TextUtils.isEmpty(str);
    }

    public static String nullToEmpty(final String input)
    {
        return null == input ? "" : input;
    }

    public static boolean isNumeric(final String str)
    {
        if(TextUtils.isEmpty(str)) return false;

        final char sign = str.charAt(0);
        final int start = (sign == '-' || sign == '+') ? 1 : 0;

        final int length = str.length();

        // A lone "+" or "-" is rejected. "-12" passes, while "1.5" and " 12" fail on a non-digit
        // character.
        if((1 == start && 1 == length)) return false;

        for(int i = start; i < length; i++)
        {
            if(!Character.isDigit(str.charAt(i))) return false;
        }

        return true;
    }

    public static String urlEncode(final String str)
    {
        String result = "";

        if(!TextUtils.isEmpty(str))
        {
            try{
                result = URLEncoder.encode(str, StringDecoder.decode(""));
            }catch (UnsupportedEncodingException e)
            {
                // A missing charset is rethrown as UnsupportedOperationException, so callers never
                // handle the checked exception.
                throw new UnsupportedOperationException(e);
            }
        }

        return result;
    }

    public static String shortHash(final String input)
    {
        // Returns 16 hex characters of the digest, or "" for null or empty input.
        String result = hashHexTruncated(input, 16);

        return result;
    }

    /** URL-encoded; null gives "". */
    public static String encode(final String str)
    {
        return urlEncode(str);
    }

    /** Not null, empty or blank. */
    public static boolean isValidString(final String str)
    {
        return str != null && str.trim().length() > 0;
    }

    public static String toBooleanString(final boolean value)
    {
        return Boolean.toString(value);
    }
}
