/*
 * Gathers static helpers used by the crash module. A report's kind travels as a suffix after '#'
 * on its user id: computeUserId and applyFileType set it, and getFileType reads it back. Other
 * helpers copy streams, read, write, checksum, hash and delete files, and report process, network,
 * build and signature facts. There is no state.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;

/**
 * Helpers of the crash module: report kinds, files, hashes, and facts about the app and device.
 */
public final class CrashUtils {

    /**
     * The kind of a report. CRASH, CAUGHT and NATIVE name where it came from; PREFIXED, ALTERNATE
     * and DEFAULT the file variants that stored reports are sent as.
     */
    public enum FileType {
        /**
         * getFileType parses these names with valueOf, so renaming a constant breaks the reading
         * of ids stored with the old name.
         */
        PREFIXED, ALTERNATE, DEFAULT, NATIVE, CAUGHT, CRASH
    }

    public enum ConnectionType {
        NONE, WIFI, MOBILE
    }

    /** The value of the header that each upload carries. */
    public static final class Headers {
        public static String value() {
            return "Android/" + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
        }
    }

    private static final char TYPE_SEPARATOR = '#';

    private CrashUtils() {
    }

    /** The user id of a report: the package name tagged with the report's kind. */
    public static String computeUserId(String packageName, FileType type) {
        // Example: "app.pkg" with CRASH gives "app.pkg#CRASH".
        return applyFileType(packageName, type);
    }

    /** Replaces the kind that userId carries with type. */
    public static String applyFileType(String userId, FileType type) {
        // A null id counts as empty, giving for example "#NATIVE". Only the last '#' is cut, so
        // "a#b#CRASH" with NATIVE becomes "a#b#NATIVE".
        String base = userId == null ? "" : userId;
        int separator = base.lastIndexOf(TYPE_SEPARATOR);
        if (separator >= 0) {
            base = base.substring(0, separator);
        }
        return base + TYPE_SEPARATOR + type.name();
    }

    public static FileType getFileType(ReportConfig config) {
        String userId = config.userId;
        // "app#NATIVE" gives NATIVE. No '#' or an unknown suffix such as "app#native" gives
        // DEFAULT, since valueOf is case-sensitive.
        int separator = userId == null ? -1 : userId.lastIndexOf(TYPE_SEPARATOR);
        if (separator >= 0) {
            try {
                return FileType.valueOf(userId.substring(separator + 1));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return FileType.DEFAULT;
    }

    public static ConnectionType getNetworkType(Context context) {
        // Any failure, including a missing connectivity service, is reported as NONE.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return ConnectionType.NONE;
            }
            // Every connected type other than Wi-Fi counts as MOBILE.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectionType.WIFI : ConnectionType.MOBILE;
        } catch (Throwable e) {
            return ConnectionType.NONE;
        }
    }

    /** The app's channel id (AppMetaDataReader); "" when unknown. */
    public static String getChannel(Context context) {
        String channel = AppMetaDataReader.getChannelId();
        return channel == null ? "" : channel;
    }

    public static String getCurrentProcessName() {
        // API 28 and later ask the platform; older versions read the command line of the own
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        InputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            // trim drops every char at or below a space, which removes the NUL padding that ends
            // the cmdline text.
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static String getSystemInfo() {
        return Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ") " + Build.FINGERPRINT;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getSignatureString(Signature[] signatures) {
        StringBuilder builder = new StringBuilder();
        // Concatenated in array order with no separator.
        for (Signature signature : signatures) {
            builder.append(signature.toCharsString());
        }
        return builder.toString();
    }

    public static long getFileChecksum(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // The CRC32 covers the whole file; the loop ends when read returns 0 or -1.
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
        } finally {
            closeQuietly(in);
        }
        return crc.getValue();
    }

    /** MD5 of the bytes in lower-case hex. */
    public static String hashBytes(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from widening to a sign-extended value,
                // so each byte gives two hex digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // An empty string, not null, also comes back when MD5 is unavailable.
            return "";
        }
    }

    public static String hashString(String value) {
        return hashBytes(value.getBytes(StandardCharsets.UTF_8));
    }

    public static String hashFile(File file) {
        String content = readFile(file);
        return content == null ? "" : hashString(content);
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Stops when read returns 0 or -1. Neither stream is closed here; callers close them.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** Writes the bytes, making the file's folders first. */
    public static void writeBytes(byte[] bytes, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Depth-first: children are deleted before their folder. A path that does not exist is not an
     * error. The first entry that cannot be deleted throws and stops the walk.
     */
    public static void deleteRecursively(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /** The name without what follows its last dot: "1700000000.zip" gives "1700000000". */
    public static String stripSuffix(String name) {
        int dot = name.lastIndexOf('.');
        // The check dot > 0 keeps a name that starts with a dot, such as ".log", whole; "a.b.c"
        // gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Accepts null; errors on close are dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
