/*
 * Holds a keyed list of integer page numbers stored as one separator-joined string. The GroupTable
 * constructor builds that string, toContentValues writes it with the key masked by Codec, and
 * parsePages splits it back into an int array. Codec.decode reverses Codec.encode.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;

public final class PageIndex
{
    public static final Codec INSTANCE = new Codec((byte) 0);
    public final String key;
    public int version;
    public String pages;
    public long size;
    public int flags;
    public long stamp;

    /**
     * Appends getItem(i) for i from 0 up to getId(), with the separator before every item but the
     * first; items 3, 7 and 9 give 3<sep>7<sep>9. A getId of 0 or less leaves pages empty, and
     * size stays 0.
     */
    public PageIndex(GroupTable cn)
    {
        key = cn.getName();
        version = cn.getSize();
        flags = cn.getKind();
        stamp = cn.getStamp();
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int j = cn.getId();
        for (; i < j; i++)
        {
            if (builder.length() > 0)
            {
                builder.append(StringDecoder.decode("2xfvy9WndYvxc/SWkr62fg"));
            }
            builder.append(cn.getItem(i));
        }

        pages = builder.toString();
    }

    /**
     * With pages empty, parsePages() returns null for this index.
     */
    public PageIndex(String s)
    {
        key = s;
        pages = "";
    }

    /**
     * Arguments are key, version, pages, size and flags in that order; stamp stays 0.
     */
    public PageIndex(String s, int i, String s1, long l, int j)
    {
        key = s;
        version = i;
        pages = s1;
        size = l;
        flags = j;
    }

    public final ContentValues toContentValues()
    {
        ContentValues contentvalues = new ContentValues();
        // Only the key goes through Codec.encode; stamp is not written, so it is lost when the row
        // is stored.
        contentvalues.put(StringDecoder.decode("992L8MlpTfF9Tiv6Mhe+dQ"), Codec.encode(key));
        contentvalues.put(StringDecoder.decode("4Fl/4AVASHYq/A2F38U00g"), Integer.valueOf(version));
        contentvalues.put(StringDecoder.decode("jqEHNQqxDgnIEMdxhhciCQ"), pages);
        contentvalues.put(StringDecoder.decode("M9ZbI8HZ/rTwFYrAK7zmsg"), Long.valueOf(size));
        contentvalues.put(StringDecoder.decode("Tar/ManEW3tNyBiCCUUYNQ"), Integer.valueOf(flags));
        return contentvalues;
    }

    public final int[] parsePages()
    {
        // An empty or null pages string yields null rather than an empty array, so callers must
        // check for null.
        if (TextUtils.isEmpty(pages))
        {
            return null;
        }
        // The separator is compiled as a regular expression, and a limit of 0 keeps trailing empty
        // strings, which the block below removes; 3<sep>7<sep> splits to 3, 7 and an empty string
        // and is trimmed to 3 and 7.
        List list = (new Regex(StringDecoder.decode("2xfvy9WndYvxc/SWkr62fg"))).split(pages, 0);
        Collection collection;
        // Drop trailing empty entries before parsing
        trim:
        {
            if (!list.isEmpty())
            {
                ListIterator listiterator = list.listIterator(list.size());
                while (listiterator.hasPrevious())
                {
                    if (((String)listiterator.previous()).length() != 0)
                    {
                        collection = CollectionsKt.take(list, listiterator.nextIndex() + 1);
                        break trim;
                    }
                }
            }
            // Reached only when every part is empty, as with pages made only of separators, which
            // ends in an int array of length 0.
            collection = CollectionsKt.emptyList();
        }
        if (collection == null)
        {
            throw new TypeCastException(StringDecoder.decode("XTSmougVs4dWxLdd5N6sag0aH+EDYdAD8HA/E1H9xEMNbLYeC6FXOZGio8FtC/MBk3A6yyZ+ko8zlewhpRKcfg"));
        }
        Object[] items = collection.toArray(new String[0]);
        if (items == null)
        {
            throw new TypeCastException(StringDecoder.decode("XTSmougVs4dWxLdd5N6sag0aH+EDYdAD8HA/E1H9xENtRUfXcVS8Jqi0eC3gdnEvA8DXlAJYpOXxzPjoLvcm3w"));
        }
        String[] parts = (String[])items;
        int ai[] = new int[parts.length];
        int i = 0;
        for (int j = ai.length; i < j; i++)
        {
            // Empty parts in the middle are not trimmed, so 3<sep><sep>7 makes parseInt throw
            // NumberFormatException, as does any non-numeric part.
            ai[i] = Integer.parseInt(parts[i]);
        }

        return ai;
    }

    public static final class Codec
    {
        public static String encode(String s)
        {
            // Flag 0 is Base64.DEFAULT, which wraps lines at 76 characters and ends the output
            // with a newline, so the stored key carries that newline; decoding with the same flag
            // ignores it.
            return Base64.encodeToString(xor(s.getBytes(Charsets.UTF_8)), 0);
        }

        // Flips every byte in place with a fixed 0x23 mask
        public static byte[] xor(byte[] bytes)
        {
            int length = bytes.length;
            for (int i = 0; i < length; i++)
            {
                // Applying the mask twice restores the byte, which is why decode can reuse this
                // method; 0x41 becomes 0x62 and back.
                bytes[i] ^= 0x23;
            }
            return bytes;
        }

        public static String decode(String s)
        {
            byte[] bytes = xor(Base64.decode(s, 0));
            return new String(bytes, Charsets.UTF_8);
        }

        public Codec()
        {
        }

        public Codec(byte marker)
        {
            this();
        }

    }

}
