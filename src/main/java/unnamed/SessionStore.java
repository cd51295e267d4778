/*
 * Saves and loads raw bytes keyed by host and port, as files in a cache subfolder. save ignores
 * calls without a session, host or data and drops write errors; load returns null when the file is
 * absent or unreadable.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLSession;

/** Saved TLS session data, one file per host and port under the app's cache folder. */
public class SessionStore {

    public static void save(SSLSession session, byte[] data) {
        if (session == null || session.getPeerHost() == null || data == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file(session.getPeerHost(), session.getPeerPort()));
            out.write(data);
        } catch (IOException ignored) {
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** The saved data, or null when none is saved for that host and port. */
    public static byte[] load(String host, int port) {
        File file = file(host, port);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // ISO-8859-1 maps each byte 0-255 to one char and back, so the text round trip returns
            // exactly the bytes written.
            return IoUtils.readToString(in, "ISO-8859-1").getBytes(StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private static File file(String host, int port) {
        Context context = AppContext3.getContext();
        File dir = new File(context.getCacheDir(), "ssl_sessions");
        dir.mkdirs();
        // Characters other than letters, digits, dot and hyphen become '_', so host "[::1]" with
        // port 443 gives "___1__443", and distinct hosts can map to one file.
        return new File(dir, host.replaceAll("[^A-Za-z0-9.-]", "_") + "_" + port);
    }
}
