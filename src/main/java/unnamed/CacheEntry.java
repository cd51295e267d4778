/*
 * Models one cached file as a database row. One constructor fills it from a cursor row and the
 * other from an EntrySource, and toContentValues turns it back into column values for writing.
 * getFile maps the stored name to a file under the application's files directory. The hash, etag,
 * size, mimeType and location keys are the same encoded strings that CacheDao writes for PageRow.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;

/**
 * Row model for one cached file. The Cursor constructor and toContentValues() use the same column keys, so a
 * renamed key has to change in both places.
 */
public final class CacheEntry
{
    public static final Companion INSTANCE = new Companion((byte) 0);
    public String tag;
    public int version;
    public final String etag;

    public int size;
    public String location;

    public int flags;
    public String mimeType;
    public long timestamp;
    public final String hash;

    public final String name;

    /**
     * Reads eight columns by name; tag is not read, so it stays null, and timestamp stays 0 for
     * entries loaded this way.
     */
    public CacheEntry(Cursor c)
    {
        name = c.getString(c.getColumnIndex(StringDecoder.decode("ShUu0UsUvb6HdAHPeN1WDA")));
        version = c.getInt(c.getColumnIndex(StringDecoder.decode("chXkK7OkudhQb4TlYAMjfw")));
        hash = c.getString(c.getColumnIndex(StringDecoder.decode("dtPr2V4YD625eV01pG34QA")));
        etag = c.getString(c.getColumnIndex(StringDecoder.decode("2iOgEJyjr9MWMcz33re94g")));
        size = c.getInt(c.getColumnIndex(StringDecoder.decode("QmshAyiSc+1aEkJQTH1A+Q")));
        mimeType = c.getString(c.getColumnIndex(StringDecoder.decode("ADWfL1DiVAcrTcy7Y7UHgg")));
        location = c.getString(c.getColumnIndex(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw")));
        flags = c.getInt(c.getColumnIndex(StringDecoder.decode("T0zL2UAwCoyYN51TOBd5QA")));
    }

    /**
     * Copies the source's fields including timestamp, starts flags at 0 and leaves tag null until
     * a caller assigns it.
     */
    public CacheEntry(EntrySource src)
    {
        name = src.getName();
        version = src.getVersion();
        hash = src.getHash();
        etag = src.getEtag();
        size = src.getSize();
        mimeType = src.getMimeType();
        location = src.getLocation();
        timestamp = src.getTimestamp();
        flags = 0;
    }

    public final File getFile()
    {
        // Resolves name against the files directory on every call, so a name that contains path
        // separators points into a subdirectory.
        return new File(FileUtils3.getFilesDirectory(AppContext3.getContext()), name);
    }

    /**
     * Writes nine columns including tag, which the Cursor constructor does not read back;
     * timestamp is not included, so it does not survive a store-and-load round trip.
     */
    public final ContentValues toContentValues()
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(StringDecoder.decode("ShUu0UsUvb6HdAHPeN1WDA"), name);
        contentvalues.put(StringDecoder.decode("xe1wdv6eSx+1Ad6NL5GFxw"), tag);
        contentvalues.put(StringDecoder.decode("chXkK7OkudhQb4TlYAMjfw"), Integer.valueOf(version));
        contentvalues.put(StringDecoder.decode("T0zL2UAwCoyYN51TOBd5QA"), Integer.valueOf(flags));
        contentvalues.put(StringDecoder.decode("dtPr2V4YD625eV01pG34QA"), hash);
        contentvalues.put(StringDecoder.decode("2iOgEJyjr9MWMcz33re94g"), etag);
        contentvalues.put(StringDecoder.decode("QmshAyiSc+1aEkJQTH1A+Q"), Integer.valueOf(size));
        contentvalues.put(StringDecoder.decode("ADWfL1DiVAcrTcy7Y7UHgg"), mimeType);
        contentvalues.put(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw"), location);
        return contentvalues;
    }

    public final String toString()
    {
        return "";
    }

    public static final class Companion
    {
        public Companion()
        {
        }

        public Companion(byte marker)
        {
            this();
        }
    }
}
