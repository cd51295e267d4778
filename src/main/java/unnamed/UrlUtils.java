/*
 * URL string helpers built on java.net.URI, with hand-written fallbacks when parsing fails or
 * finds no part. resolveUrl makes a link absolute using getScheme2 and getHost on the base, and
 * getHost falls back to stripPrefix. getPath2 extracts a path without its trailing separator, and
 * pathEndsWithExtension tests that path's ending. Parse errors are swallowed and end in a default
 * or the unparsed string.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URI;

public class UrlUtils {
    /**
     * The decoded default is returned only for empty input or a parse error. A URI that parses
     * without a scheme yields null.
     */
    public static final String getScheme2(String url) {
        String scheme = StringDecoder.decode("MgUOsNe0egKYIkodXovP6Q");
        if (!TextUtils.isEmpty(url)) {
            try {
                scheme = new URI(url).getScheme();
            } catch (Exception e) {
            }
        }
        return scheme;
    }

    /**
     * Returns url unchanged when either argument is empty or url already starts with the decoded
     * prefix. Otherwise url is resolved against baseUrl.
     */
    public static final String resolveUrl(String baseUrl, String url) {
        if (!(TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(url))) {
            if (!url.startsWith(StringDecoder.decode("MgUOsNe0egKYIkodXovP6Q"))) {
                String scheme = getScheme2(baseUrl);
                // A url starting with the decoded separator is treated as host-relative, so the
                // scheme, a delimiter and the base host go before it.
                if (url.startsWith(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"))) {
                    url = new StringBuilder().append(scheme).append(StringDecoder.decode("hpV224XEuJnES48M9WF8/g")).append(getHost(baseUrl)).append(url).toString();
                } else {
                    // The base is cut at the first marker and loses one trailing character.
                    // Everything up to and including its last marker is then prepended. When that
                    // marker is absent or at index 0, url is returned unchanged.
                    int indexOf = baseUrl.indexOf(StringDecoder.decode("bUWDw/2AccCGCDwDL21mAw"));
                    if (indexOf > 0) {
                        baseUrl = baseUrl.substring(0, indexOf);
                    }
                    if (baseUrl.endsWith(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg")) && baseUrl.length() > 1) {
                        baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                    }
                    indexOf = baseUrl.lastIndexOf(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"));
                    if (indexOf > 0) {
                        url = baseUrl.substring(0, indexOf + 1) + url;
                    }
                }
            }
        }
        return url;
    }

    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        int indexOf = url.indexOf(47, 8);
        if (indexOf != -1) {
            url = url.substring(0, indexOf);
        }
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (Exception e) {
        }
        String host = uri != null ? uri.getHost() : null;
        return host == null ? stripPrefix(url) : host;
    }

    public static String stripPrefix(String url) {
        if (url == null) {
            return null;
        }
        int length;
        String trimmed = url.trim();
        int i = 0;
        // The trimmed url loses 7 or 8 leading chars when it starts with one of two decoded
        // prefixes, otherwise none. If substring throws, the untrimmed input is returned.
        if (trimmed.startsWith(StringDecoder.decode("IDO5ywxZnilVuGn9ZanHxA"))) {
            length = 7;
        } else {
            if (trimmed.startsWith(StringDecoder.decode("XJ0nk0eIHPsXMYpiNPotQQ"))) {
                i = 8;
            }
            length = i;
        }
        try {
            url = trimmed.substring(length);
        } catch (Exception e) {
        }
        return url;
    }

    public static boolean pathEndsWithExtension(String url) {
        url = getPath2(url);
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(StringDecoder.decode("WlCPh6yM1deuvXRPnLmEaA"));
    }

    public static final String getPath2(String url) {
        String path = null;
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            path = new URI(url).getPath();
        } catch (Exception e) {
        }
        // When URI gives no path, the code skips three chars past the delimiter and takes what
        // follows the first separator. The separator must be neither first nor last.
        if (TextUtils.isEmpty(path)) {
            int indexOf = url.indexOf(StringDecoder.decode("hpV224XEuJnES48M9WF8/g"));
            if (indexOf > 0) {
                String rest = url.substring(indexOf + 3);
                indexOf = rest.indexOf(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"));
                if (indexOf > 0 && indexOf < rest.length() - 1) {
                    path = rest.substring(indexOf + 1);
                }
            }
        }
        // Drops one trailing separator, so a/b/ becomes a/b.
        return (TextUtils.isEmpty(path) || !path.endsWith(StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"))) ? path : path.substring(0, path.length() - 1);
    }
}
