package unnamed;

import android.content.Context;

/**
 * Builds a tag from the application's package name.
 */

public class PackageTag {
    public static final String suffix = NibbleCodec.decodeToString(new byte[]{});
    public static final String prefix = NibbleCodec.decodeToString(new byte[]{});

    public static String getPackageKey(Context ctx) {
        return ctx.getPackageName() + StringDecoder.decode("") + suffix;
    }
}
