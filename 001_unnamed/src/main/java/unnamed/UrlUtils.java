package unnamed;

import android.text.TextUtils;

import java.net.URI;

public class UrlUtils {
    /**
     * Falls back to the decoded default only when the input is empty or does not parse. A URI that
     * parses but has no scheme gives null, not the default.
     */
    public static final String getScheme2(String str) {
        String str2 = StringDecoder.decode("MgUOsNe0egKYIkodXovP6Q");
        if (!TextUtils.isEmpty(str)) {
            try {
                str2 = new URI(str).getScheme();
            } catch (Exception e) {
            }
        }
        return str2;
    }

    /**
     * Returns str2 unchanged when either argument is empty or str2 already starts with the decoded
     * prefix. Otherwise str2 is resolved against the base str.
     */
    public static final String resolveUrl(String str, String str2) {
        if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(str2))) {
            if (!str2.startsWith(StringDecoder.decode("MgUOsNe0egKYIkodXovP6Q"))) {
                String scheme = getScheme2(str);
                if (str2.startsWith(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"))) {
                    str2 = new StringBuilder().append(scheme).append(StringDecoder.decode("hpV224XEuJnES48M9WF8/g")).append(getHost(str)).append(str2).toString();
                } else {
                    // The base is cut at the first marker and loses one trailing character.
                    // Everything up to and including its last marker is then prepended. When that
                    // marker is absent or at index 0, str2 is returned unchanged.
                    int indexOf = str.indexOf(StringDecoder.decode("bUWDw/2AccCGCDwDL21mAw"));
                    if (indexOf > 0) {
                        str = str.substring(0, indexOf);
                    }
                    if (str.endsWith(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg")) && str.length() > 1) {
                        str = str.substring(0, str.length() - 1);
                    }
                    indexOf = str.lastIndexOf(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"));
                    if (indexOf > 0) {
                        str2 = str.substring(0, indexOf + 1) + str2;
                    }
                }
            }
        }
        return str2;
    }

    public static String getHost(String str) {
        if (str == null) {
            return "";
        }
        // 47 is '/'. The search starts at index 8, so slashes in the first eight characters are
        // not taken as the start of the path.
        int indexOf = str.indexOf(47, 8);
        if (indexOf != -1) {
            str = str.substring(0, indexOf);
        }
        URI uri = null;
        try {
            uri = new URI(str);
        } catch (Exception e) {
        }
        String host = uri != null ? uri.getHost() : null;
        // Falls back to stripPrefix when the URI fails to parse or has no host.
        return host == null ? stripPrefix(str) : host;
    }

    /**
     * Null gives null. Otherwise the input is trimmed, then 7 or 8 leading characters are dropped
     * when it starts with one of the two decoded prefixes.
     */
    public static String stripPrefix(String str) {
        if (str == null) {
            return null;
        }
        int length;
        String trim = str.trim();
        int i = 0;
        if (trim.startsWith(StringDecoder.decode("IDO5ywxZnilVuGn9ZanHxA"))) {
            length = 7;
        } else {
            if (trim.startsWith(StringDecoder.decode("XJ0nk0eIHPsXMYpiNPotQQ"))) {
                i = 8;
            }
            length = i;
        }
        try {
            str = trim.substring(length);
        } catch (Exception e) {
        }
        return str;
    }

    public static boolean pathEndsWithExtension(String str) {
        str = getPath2(str);
        return !TextUtils.isEmpty(str) && str.toLowerCase().endsWith(StringDecoder.decode("WlCPh6yM1deuvXRPnLmEaA"));
    }

    public static final String getPath2(String str) {
        String str2 = null;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            str2 = new URI(str).getPath();
        } catch (Exception e) {
        }
        // Fallback when URI parsing gives no path. Takes the text after the marker that follows
        // the first "://"-style separator (3 characters long). This only happens when that marker
        // is neither the first nor the last character.
        if (TextUtils.isEmpty(str2)) {
            int indexOf = str.indexOf(StringDecoder.decode("hpV224XEuJnES48M9WF8/g"));
            if (indexOf > 0) {
                String substring = str.substring(indexOf + 3);
                indexOf = substring.indexOf(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"));
                if (indexOf > 0 && indexOf < substring.length() - 1) {
                    str2 = substring.substring(indexOf + 1);
                }
            }
        }
        // A single trailing marker is dropped, so "a/b/" gives "a/b".
        return (TextUtils.isEmpty(str2) || !str2.endsWith(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"))) ? str2 : str2.substring(0, str2.length() - 1);
    }
}
