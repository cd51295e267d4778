package app.config;

import android.content.Context;

/** The path that the privacy report appends to its host; none unless the host sets one. */
public class UrlSuffixProvider {

    public static volatile String suffix = "";

    public static String getUrlSuffix(Context context) {
        return suffix;
    }
}
