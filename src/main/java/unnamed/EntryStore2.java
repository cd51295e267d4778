package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public final class EntryStore2 extends SqlStore {
    public static final Companion helperCompanion = new Companion((byte)0);

    public EntryStore2(SQLiteDatabase SQLiteDatabase) {
        super(SQLiteDatabase);
    }

    // Returns the stored value for the given key and name, or null when no row matches.
    private String findValue(String key, String name) {
        String value = null;
        Cursor cursor = null;
        try {
            // Selection arguments go name first, then the encoded key; update and delete in
            // saveEntries and removeEntries pass them in the same order.
            cursor = this.database.query(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw"), new String[]{StringDecoder.decode("6gIYGVgrC+cYzy6xo/TIqw")}, StringDecoder.decode("ex2inRj8L4gk39LWlf1LeA"), new String[]{name, PageIndex.INSTANCE.encode(key)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                SyncPayload.Companion companion = SyncPayload.companion;
                // Only the first matching row is read; any later match is ignored.
                value = SyncPayload.Companion.decode(cursor.getBlob(0));
            }
        } finally {
            SqlStore.closeQuietly(cursor);
        }
        return value;
    }

    public String getValue(String str) {
        Cursor cursor = null;
        try {
            cursor = this.database.query(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw"), new String[]{StringDecoder.decode("6gIYGVgrC+cYzy6xo/TIqw")}, StringDecoder.decode("nBAB16sfEh7FbrlmT306kw"), new String[]{str}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    SyncPayload.Companion companion = SyncPayload.companion;
                    String entryCodec = SyncPayload.Companion.decode(cursor.getBlob(0));
                    SqlStore.closeQuietly(cursor);
                    return entryCodec;
                }
            }
            SqlStore.closeQuietly(cursor);
            return null;
        } catch (Exception e) {
            SqlStore.closeQuietly(cursor);
            return null;
        } catch (Throwable th) {
            SqlStore.closeQuietly(cursor);
            throw th;
        }
    }

    public List<SyncPayload.SyncEntry> getEntries() {
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList();
        try {
            // Uses the eight-argument query, so the last two values are the order-by clause and
            // the row limit.
            cursor = this.database.query(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw"), new String[]{StringDecoder.decode("Eg+ze9s2QXZzEE0ht7oihw"), StringDecoder.decode("6gIYGVgrC+cYzy6xo/TIqw")}, StringDecoder.decode("6FFshqocN/Ar8aXUe6jdTQ"), null, null, null, StringDecoder.decode("0I4zj2Rsx5ngbkHfAtXAQA"), StringDecoder.decode("Wjh+Q/aEuinuZ9xaEkSePg"));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The blob is kept raw here, unlike the other readers, which decode it.
                    arrayList.add(new SyncPayload.SyncEntry(cursor.getString(0), cursor.getBlob(1)));
                } while (cursor.moveToNext());
            }
            return arrayList;
        } catch (Exception e) {
            // An error partway through returns the rows read so far.
            return arrayList;
        } finally {
            SqlStore.closeQuietly(cursor);
        }
    }

    public Map<String, String> getEntriesFor(String str, long j) {
        Cursor cursor = null;
        HashMap hashMap = new HashMap();
        try {
            // The key is encoded before matching and the long is bound as its decimal string.
            cursor = this.database.query(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw"), new String[]{StringDecoder.decode("Eg+ze9s2QXZzEE0ht7oihw"), StringDecoder.decode("6gIYGVgrC+cYzy6xo/TIqw")}, StringDecoder.decode("9+BSJkUYEQCbYoNGXmsvYQ"), new String[]{PageIndex.INSTANCE.encode(str), String.valueOf(j)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String string = cursor.getString(0);
                    SyncPayload.Companion companion = SyncPayload.companion;
                    // Rows sharing a first-column value overwrite each other; the last row read
                    // wins.
                    hashMap.put(string, SyncPayload.Companion.decode(cursor.getBlob(1)));
                } while (cursor.moveToNext());
            }
            return hashMap;
        } catch (Exception e) {
            return hashMap;
        } finally {
            SqlStore.closeQuietly(cursor);
        }
    }

    // Inserts new entries and updates those whose stored value differs.
    public void saveEntries(List<SyncPayload> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                // The class-wide lock serializes writes across every EntryStore2 instance, not
                // just this one.
                synchronized (EntryStore2.class) {
                    try {
                        this.database.beginTransaction();
                        for (SyncPayload syncPayload : list) {
                            // Lookups run on the same connection inside the open transaction, so a
                            // duplicate payload later in the list sees the earlier insert and
                            // becomes an update.
                            String findValue = findValue(syncPayload.key, syncPayload.name);
                            if (findValue == null) {
                                this.database.insert(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw"), null, syncPayload.toContentValues());
                            } else if (!TextUtils.equals(syncPayload.value, findValue)) {
                                SQLiteDatabase sQLiteDatabase = this.database;
                                String decode = StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw");
                                ContentValues contentValues = syncPayload.toContentValues();
                                String decode2 = StringDecoder.decode("ex2inRj8L4gk39LWlf1LeA");
                                String[] strArr = new String[2];
                                strArr[0] = syncPayload.name;
                                PageIndex.Codec companion = PageIndex.INSTANCE;
                                strArr[1] = PageIndex.Codec.encode(syncPayload.key);
                                sQLiteDatabase.update(decode, contentValues, decode2, strArr);
                            }
                        }
                        // Reached only when no exception escaped the loop; otherwise the
                        // transaction ends without success and every write in this batch rolls
                        // back.
                        this.database.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        super.endTransactionIfOpen();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }

    // Adds each delta to the stored count of the row with the matching key.
    public void incrementCounts(Map<String, Integer> map) {
        if (map != null) {
            if (!map.isEmpty()) {
                synchronized (EntryStore2.class) {
                    try {
                        this.database.beginTransaction();
                        for (Map.Entry<String, Integer> entry : map.entrySet()) {
                            SQLiteDatabase sQLiteDatabase;
                            String str = entry.getKey();
                            // A null delta throws here and, like a failed query or update below,
                            // rolls the whole batch back.
                            int intValue = ((Number) entry.getValue()).intValue();
                            Cursor cursor2 = null;
                            try {
                                sQLiteDatabase = this.database;
                                String decode = StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw");
                                cursor2 = sQLiteDatabase.query(decode, new String[]{StringDecoder.decode("M4Ox04f/xmy3rTMVSNaDBA")}, StringDecoder.decode("nBAB16sfEh7FbrlmT306kw"), new String[]{str}, null, null, null);
                                // Keys with no existing row are skipped; this never inserts.
                                if (cursor2 != null && cursor2.moveToFirst()) {
                                    int i = cursor2.getInt(0);
                                    ContentValues contentValues = new ContentValues();
                                    // Example: stored 3 plus delta 2 stores 5. Int addition wraps
                                    // past Integer.MAX_VALUE.
                                    contentValues.put(StringDecoder.decode("M4Ox04f/xmy3rTMVSNaDBA"), intValue + i);
                                    sQLiteDatabase.update(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw"), contentValues, StringDecoder.decode("nBAB16sfEh7FbrlmT306kw"), new String[]{str});
                                }
                            } finally {
                                SqlStore.closeQuietly(cursor2);
                            }
                        }
                        this.database.setTransactionSuccessful();
                    } catch (Exception e2) {
                    } finally {
                        super.endTransactionIfOpen();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }

    public int getCount() {
        Cursor cursor = null;
        try {
            cursor = this.database.query(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw"), new String[]{StringDecoder.decode("Eg+ze9s2QXZzEE0ht7oihw")}, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Counts the rows the cursor holds; an empty table or any error gives 0.
                    int count = cursor.getCount();
                    SqlStore.closeQuietly(cursor);
                    return count;
                }
            }
            SqlStore.closeQuietly(cursor);
            return 0;
        } catch (Exception e) {
            SqlStore.closeQuietly(cursor);
            return 0;
        } catch (Throwable th) {
            SqlStore.closeQuietly(cursor);
            throw th;
        }
    }

    public void removeEntries(List<SyncPayload> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                synchronized (EntryStore2.class) {
                    try {
                        this.database.beginTransaction();
                        for (SyncPayload syncPayload : list) {
                            SQLiteDatabase sQLiteDatabase = this.database;
                            String decode = StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw");
                            String decode2 = StringDecoder.decode("ex2inRj8L4gk39LWlf1LeA");
                            String[] strArr = new String[2];
                            strArr[0] = syncPayload.name;
                            PageIndex.Codec companion = PageIndex.INSTANCE;
                            strArr[1] = PageIndex.Codec.encode(syncPayload.key);
                            // Deletes by name and encoded key, matching the rows findValue would
                            // find.
                            sQLiteDatabase.delete(decode, decode2, strArr);
                        }
                        this.database.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        super.endTransactionIfOpen();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
