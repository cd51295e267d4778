package unnamed;

import android.content.ContentValues;

import java.nio.charset.StandardCharsets;

/**
 * One synced value as EntryStore2 stores it: its name, its key (stored encoded, as EntryStore2
 * looks it up) and its value, kept as a UTF-8 blob.
 */
public final class SyncPayload {
    public static final Companion companion = new Companion();

    public final String key;
    public final String name;
    public final String value;

    public SyncPayload(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }

    /** Column keys of EntryStore2's table; the encoded key under PageIndex's key column. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode("Eg+ze9s2QXZzEE0ht7oihw"), name);
        values.put(StringDecoder.decode("992L8MlpTfF9Tiv6Mhe+dQ"), PageIndex.Codec.encode(key));
        values.put(StringDecoder.decode("6gIYGVgrC+cYzy6xo/TIqw"), value == null ? null : value.getBytes(StandardCharsets.UTF_8));
        return values;
    }

    public static final class Companion {
        public static String decode(byte[] blob) {
            return blob == null ? null : new String(blob, StandardCharsets.UTF_8);
        }
    }

    /** A stored row: its name and its raw value blob. */
    public static final class SyncEntry {
        public final String name;
        public final byte[] value;

        public SyncEntry(String name, byte[] value) {
            this.name = name;
            this.value = value;
        }
    }
}
