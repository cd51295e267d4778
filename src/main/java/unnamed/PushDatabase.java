/*
 * One lazily created SQLiteOpenHelper, shared across the process, opens the push database at
 * version 1 under the file name from SettingsCache. On first open, onCreate makes two tables whose
 * names come from StringDecoder and SettingsCache, quoting each name so it is read as an
 * identifier. Callers use the static getters, which all go through the one helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push module's database: the message table that PushMessage reads and writes, and the
 * key-value table of SettingsCache. Names are the ones those classes use, quoted as identifiers.
 */
public class PushDatabase extends SQLiteOpenHelper {

    static PushDatabase helper;

    PushDatabase(Context context) {
        // Keeps the application context rather than the caller's, so the shared helper holds on to
        // no activity.
        super(context.getApplicationContext(), SettingsCache.dbName, null, 1);
    }

    /**
     * synchronized stops two threads from each creating a helper on first use. Later calls return
     * the cached one.
     */
    static synchronized PushDatabase get(Context context) {
        if (helper == null) {
            helper = new PushDatabase(context);
        }
        return helper;
    }

    public static SQLiteDatabase getReadableDatabase(Context context) {
        return get(context).getReadableDatabase();
    }

    public static SQLiteDatabase getWritableDatabase(Context context) {
        return get(context).getWritableDatabase();
    }

    /**
     * Double quotes make SQLite read the name as an identifier even when it is a keyword. Quotes
     * inside the name are not doubled.
     */
    static String quote(String name) {
        return "\"" + name + "\"";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The first column is an autoincrement integer key, and the rest are text or integer as
        // listed.
        db.execSQL("CREATE TABLE " + quote(StringDecoder.decode("M+q5cueD7rEFmaEpmQ42Zw")) + " ("
                + quote(StringDecoder.decode("AcDvWOXUBMWnTh9ItCC24Q")) + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + quote(StringDecoder.decode("RirJdkfgBjonhpRBwLtpSw")) + " TEXT, "
                + quote(StringDecoder.decode("ME3ZL/8l1PldDDwBsMCE0A")) + " INTEGER, "
                + quote(StringDecoder.decode("No2uCjEsBoxGsWJE3etr1A")) + " INTEGER, "
                + quote(StringDecoder.decode("djUl7FKJN8PdO59sSXIIxQ")) + " TEXT, "
                + quote(StringDecoder.decode("Zdqm19RKPgEv81W4ki3gRg")) + " INTEGER, "
                + quote(StringDecoder.decode("Yc+7kk6upb0dk194gFOgmw")) + " INTEGER, "
                + quote(StringDecoder.decode("94JlMmgzxNzY/hFb+RC/VQ")) + " INTEGER, "
                + quote(StringDecoder.decode("g6j0OhEkSQfxIxdiZfZ5hw")) + " INTEGER, "
                + quote(StringDecoder.decode("ju3Lj5JUu/vhu5ZGuimdbQ")) + " INTEGER)");
        // The key column is the primary key, so each key has at most one row.
        db.execSQL("CREATE TABLE " + quote(StringDecoder.decode("ErARip1uL68Pt3/FZlsJxg")) + " ("
                + quote(SettingsCache.keyColumn) + " TEXT PRIMARY KEY, "
                + quote(SettingsCache.valueColumn) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
