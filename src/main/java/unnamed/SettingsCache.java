/*
 * Keeps string key/value settings in a database table and mirrors them in a static
 * ConcurrentHashMap. getValue and putValue both load the whole table into the map whenever it is
 * empty, then read from or write to the map. putValue also writes the row with a replace. The map
 * is shared by every caller in the process, so once it is filled, rows changed outside these
 * methods are not seen.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsCache {
    public static final String tableName = StringDecoder.decode("K8zFxgmlVDj3I+xXycXZ+g");
    public static final String secretKey = StringDecoder.decode("fRrQam8kNquYJWE5i89xHhsIhiGXjRm9U9ZAFFhN5uq");
    public static final String dbName = StringDecoder.decode("tOZFi806mOcEqxibAYQ29A");
    public static final String columnPrefix = StringDecoder.decode("WudENj/5DprbBgmXiy6DYA");
    public static final String keyPrefix = StringDecoder.decode("/1ek45VENrHGw1yxHHFjxw");
    public static final String valuePrefix = StringDecoder.decode("bw6usoiKap5GkRxUFXACjA");
    public static final String nameSuffix = StringDecoder.decode("wbpGCjWAms+QyLGFj9sgIlr1aHfblhelCvxORPsg2no");
    public static final String keyColumn = StringDecoder.decode("umPiCcAfQhN3RqUYZRgEjA");
    public static final String valueColumn = StringDecoder.decode("y2vW8dQP9GTXtjfSyDRJrg");
    public static Map<String, String> cache = new ConcurrentHashMap<String, String>();

    public static String getValue(final Context context, final String key) {
        final SQLiteDatabase db = PushDatabase.getReadableDatabase(context);
        loadAll(db);
        // Returns null for a key that is not in the table.
        return cache.get(key);
    }

    public static void loadAll(final SQLiteDatabase db) {
        // An empty map is the only trigger for loading; if the table is empty too, every later
        // read queries again.
        if (cache.isEmpty()) {
            final Cursor query = db.query(StringDecoder.decode("ErARip1uL68Pt3/FZlsJxg"), (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        do {
                            final String string = query.getString(query.getColumnIndex(SettingsCache.keyColumn));
                            final String string2 = query.getString(query.getColumnIndex(SettingsCache.valueColumn));
                            // ConcurrentHashMap rejects null keys and values, so a row with a null
                            // column throws here.
                            SettingsCache.cache.put(string, string2);
                        } while (query.moveToNext());
                    }
                } catch (Exception e) {
                } finally {
                    // Any error stops loading, rows read before it stay in the map, and the cursor
                    // is still closed.
                    query.close();
                }
            }
        }
    }

    public static boolean putValue(final Context context, final String s, final String s2) {
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(SettingsCache.keyColumn, s);
            contentValues.put(SettingsCache.valueColumn, s2);
            final SQLiteDatabase open = PushDatabase.getWritableDatabase(context);
            // Loading first keeps a first write from leaving a single entry, which would make
            // later reads skip the table.
            if (SettingsCache.cache.isEmpty()) {
                loadAll(open);
            }
            SettingsCache.cache.put(s, s2);
            open.replaceOrThrow(StringDecoder.decode("ErARip1uL68Pt3/FZlsJxg"), (String) null, contentValues);
            // A null key or value, or a failed replace, throws, and the catch reports it as false.
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
