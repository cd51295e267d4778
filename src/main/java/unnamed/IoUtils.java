/*
 * Small I/O helpers. readToString copies a stream into memory in 8 KB chunks until end of stream
 * and decodes it with the named charset. postJson opens an HTTP connection, writes a UTF-8 body,
 * reads the status and disconnects in every case.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Stream helpers, and the JSON POST that the SDK's own reports (activation, consent) send. */
public class IoUtils {

    /**
     * Does not close the stream, so the caller still owns it. It blocks until read returns -1.
     */
    public static String readToString(InputStream in, String charsetName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
        return out.toString(charsetName);
    }

    public static void closeQuietly(Closeable closeable) {
        ProviderRegistry2.closeQuietly(closeable);
    }

    /** POSTs a JSON body and returns the HTTP status. */
    static int postJson(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A 10 s limit on both connecting and reading, so a stalled server ends in a timeout
            // exception instead of a hang.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            } finally {
                // The body stream is closed before getResponseCode, which completes the request
                // and waits for the reply.
                closeQuietly(out);
            }
            // Error statuses such as 404 or 500 are returned, not thrown; only transport failures
            // throw.
            return connection.getResponseCode();
        } finally {
            // Runs even when writing the body or reading the status throws.
            connection.disconnect();
        }
    }
}
