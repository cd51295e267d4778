package app.metrics;

import android.content.Context;
import android.util.Base64;

import app.analytics.PackageUtils;
import unnamed.NibbleCodec;

/**
 * The SDK maker's own servers, used for a package that carries the maker's signature. The expected
 * signature and the URLs are emptied literals, as in unnamed.ServerConfig, so no package matches.
 */
public class UrlConfig {

    static final String expectedSignature = NibbleCodec.decodeToString(new byte[]{});

    public static boolean isSignatureValid(Context context) {
        byte[] signature = PackageUtils.getSignatureHash(context);
        return signature != null && !expectedSignature.isEmpty()
                && expectedSignature.equals(Base64.encodeToString(signature, Base64.NO_WRAP));
    }

    public static String getFallbackKeyA() {
        return NibbleCodec.decodeToString(new byte[]{});
    }

    public static String getFallbackKeyB() {
        return NibbleCodec.decodeToString(new byte[]{});
    }
}
