/*
 * Static helpers for building and cleaning up HTTP requests; close and disconnect accept null and
 * do nothing with it.
 */
package unnamed;

import java.io.Closeable;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Request helpers of PostbackRequester.
 */
public final class Utils {

    private Utils() {}

    /** The time stamp a request is encrypted with. */
    public static long generateSecret(SdkContext sdk) {
        return System.currentTimeMillis();
    }

    /** Parameters as one query string, "a=1&b=2". */
    public static String serialize(Map<String, String> params) {
        android.net.Uri.Builder builder = new android.net.Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        // Uri.Builder percent-encodes keys and values, e.g. {"q": "a b"} gives "q=a%20b"; pairs
        // follow the map's iteration order.
        return builder.build().getEncodedQuery();
    }

    public static void close(Closeable closeable, SdkContext sdk) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // A failing close is logged at debug level and not rethrown.
                sdk.getLogger().debug("Utils", "Unable to close stream", e);
            }
        }
    }

    public static void disconnect(HttpURLConnection connection, SdkContext sdk) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
