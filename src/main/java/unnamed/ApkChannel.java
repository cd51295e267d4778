/*
 * Reads a channel string from the installed APK and splits it into a channel value plus a list of
 * tags, caching the results in static fields. readChannelInfo first tries channelCache, then scans
 * the archive at the application's sourceDir for an entry whose name starts with a decoded prefix,
 * and finally falls back to a built-in byte array. parseChannelInfo splits that string to fill
 * channel and channelTags. getChannel and getChannelTags call it lazily whenever their field is
 * still empty. Reads and writes of channelTags are synchronized on the list itself.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannel {
    /**
     * Set only by parseChannelInfo, and only when the split gives at least three parts and the
     * second part is non-empty.
     */
    public static String channel;
    /**
     * Raw string from the last readChannelInfo call, so later calls skip the zip scan.
     */
    public static String channelCache;
    /**
     * Shared tag list that holds the split parts from index 2 onward; every read and replace locks
     * on this list.
     */
    public static List<String> channelTags = new ArrayList<>(2);

    public static String readChannelInfo(Context context) {
        String result = channelCache;
        if (TextUtils.isEmpty(result)) {
            // The matching entry's name is itself the channel string. The result is empty when
            // nothing matches or the archive cannot be read.
            result = findZipEntry(context.getApplicationInfo().sourceDir, EncodedStrings.decode("P3gT5fv4dpvRO3QF9tPW1w"));
        }
        if (TextUtils.isEmpty(result)) {
            // Used only when the APK has no matching entry; NibbleCodec turns these bytes into the
            // fallback string.
            byte[] data = new byte[]{-26, 7, -11, 19, 3, 3, 3, 3, 3, -11, 116, 5};
            result = NibbleCodec.decodeToString(data);
        }
        // The value is cached whichever source produced it, so a fallback result is also reused on
        // later calls.
        channelCache = result;
        return result;
    }

    // Returns the name of the first entry in the archive starting with the prefix, or "" if none.
    public static String findZipEntry(String zipPath, String entryPrefix) {
        if (TextUtils.isEmpty(entryPrefix)) {
            return "";
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry != null) {
                    String name = entry.getName();
                    // Entries are checked in archive order, so the first match wins even if
                    // several names share the prefix.
                    if (name.startsWith(entryPrefix)) {
                        String value = name;
                        try {
                            zipFile.close();
                        } catch (IOException ignored) {
                        }
                        return value;
                    }
                }
            }
            try {
                zipFile.close();
            } catch (IOException ignored) {
            }
            return "";
        } catch (Exception e) {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
            return "";
        } catch (Throwable t) {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
            throw t;
        }
    }

    public static void parseChannelInfo(Context context) {
        String channelInfo = readChannelInfo(context);
        if (TextUtils.isEmpty(channelInfo)) {
            return;
        }
        // With four parts [p0, p1, p2, p3], channel becomes p1 and the tags become [p2, p3]; p0 is
        // discarded.
        String[] parts = channelInfo.split(EncodedStrings.decode("GbhcsghGYws6VD+rA4Sv8g"));
        String channelValue = null;
        // With fewer than three parts, channel and channelTags keep whatever values they had
        // before.
        if (parts != null && parts.length >= 3) {
            channelValue = parts[1];
        }
        if (!TextUtils.isEmpty(channelValue)) {
            channel = channelValue;
            ArrayList nonNullParts = new ArrayList();
            for (int i = 2; i < parts.length; i++) {
                String part = parts[i];
                nonNullParts.add(part);
            }
            // Clearing and refilling inside one lock keeps readers from seeing a half-replaced
            // list.
            synchronized (channelTags) {
                channelTags.clear();
                channelTags.addAll(nonNullParts);
            }
        }
    }

    public static String getChannel(Context context) {
        String result = channel;
        if (TextUtils.isEmpty(result)) {
            parseChannelInfo(context);
            result = channel;
            if (TextUtils.isEmpty(result)) {
                // The fallback is not stored in channel, so every call retries parsing until a
                // real value appears.
                result = EncodedStrings.decode("K63CcfE80wwPibMWtS52nw");
            }
        }
        return result;
    }

    public static List<String> getChannelTags(Context context) {
        synchronized (channelTags) {
            // Callers get a copy, so they cannot change the shared list.
            List<String> copy = new ArrayList<>(channelTags);
            if (!copy.isEmpty()) {
                return copy;
            }
        }
        // Parsing runs outside the lock, so concurrent callers may each parse; each one replaces
        // the list with the same content.
        parseChannelInfo(context);
        List<String> copy2;
        synchronized (channelTags) {
            copy2 = new ArrayList<>(channelTags);
        }
        if (!copy2.isEmpty()) {
            return copy2;
        }
        // Thrown when parsing still leaves no tags, for example when the channel string has fewer
        // than three parts.
        throw new RuntimeException(EncodedStrings.decode("i7xjerbjIPaxXZXzGvPac9dC/uNcrLIfIlE+WvtJ8fY"));
    }
}
