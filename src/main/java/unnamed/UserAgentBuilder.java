/*
 * Builds a browser-style user agent from the Android release, current locale, model and build id,
 * then caches it in a static field. getUserAgent is synchronized, so the string is built at most
 * once, and later calls return the cached value.
 */
package unnamed;

import android.os.Build;

public class UserAgentBuilder {

    public static String userAgent = null;

    public UserAgentBuilder() {
    }

    public static synchronized String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        } else {
            StringBuilder builder = new StringBuilder("Mozilla/5.0 (Linux; Android ");
            String version = Build.VERSION.RELEASE;
            // An empty release string is replaced by a decoded fallback.
            if (version.length() <= 0) {
                version = StringDecoder.decode("r06hfugnPJUm4YgIeefU2Q");
            }

            builder.append(version);
            builder.append("; ");
            builder.append(LocaleUtils.getCurrentLocale().toString());

            builder.append("; ");
            String model = Build.MODEL;

            // An empty model adds nothing, leaving "; " directly before " Build/".
            if (model.length() > 0) {
                builder.append(model);
            }

            builder.append(" Build/");
            builder.append(Build.ID);
            builder.append(StringDecoder.decode("cGZX+VeejPDoxFb3D8Z4e/UF7PB+ZbmHNNUZh5nIeAlfUobKSBOwC3yfMpG2WnHMp3imicblolwMeMKYcIZjqB5LLrbk5nIXdJ8TyKCJRDh89CYl2eS5g73nklMLyFor"));
            // Characters outside printable ASCII, for example in a model name, are dropped before
            // caching.
            userAgent = stripNonPrintable(builder.toString());
            return userAgent;
        }
    }

    public static String stripNonPrintable(String original) {
        StringBuilder res = new StringBuilder();
        char[] chars = original.toCharArray();
        for (char c : chars) {
            if (c >= 0x20 && c <= 0x7e) {
                res.append(c);
            }
        }
        return res.toString();
    }

}
