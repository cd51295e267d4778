/*
 * Reads and rewrites one SQLite table of PageRow records through the database handle inherited
 * from SqlStore. loadAll queries every row and turns each cursor position into a PageRow, then
 * closes the cursor. replaceAll clears the table and inserts the given rows inside a single
 * transaction, so the committed table holds either the old set or the new one. The same decoded
 * table key appears in three places, so a rename must change all of them.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CacheDao extends SqlStore
{
    public static final Companion INSTANCE = new Companion((byte) 0);
    public static final String TAG = CacheDao.class.getSimpleName();

    public CacheDao(SQLiteDatabase sqlitedatabase)
    {
        super(sqlitedatabase);
    }

    public final List<PageRow> loadAll()
    {
        ArrayList arraylist = new ArrayList();
        Cursor cursor = null;
        try
        {
            // All-null arguments select every column of every row with no filter or ordering, so
            // rows come back in whatever order SQLite yields.
            cursor = database.query(StringDecoder.decode("v8PTNOL0DSRnpkJ4rbxajQ"), null, null, null, null, null, null);
            // A null cursor or an empty result skips the loop, and the method returns an empty
            // list rather than null.
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    arraylist.add(new PageRow(cursor));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception exception) { }
        finally
        {
            // Runs on both the normal and the exception path, so the cursor is released even if a
            // PageRow constructor throws part-way; the list then holds only the rows read before
            // that point.
            closeQuietly(cursor);
        }
        return arraylist;
    }

    public final void replaceAll(List<PageRow> list)
    {
        // A null list leaves the table untouched, but an empty list still reaches the delete below
        // and empties the table.
        if (list == null)
        {
            return;
        }
        // Locking on the class object serialises replaceAll across every CacheDao instance;
        // loadAll takes no lock.
        synchronized (CacheDao.class)
        {
            try
            {
                System.currentTimeMillis();
                database.beginTransaction();
                database.delete(StringDecoder.decode("v8PTNOL0DSRnpkJ4rbxajQ"), null, null);
                for (Iterator iterator = list.iterator(); iterator.hasNext();)
                {
                    PageRow pagerow = (PageRow)iterator.next();
                    SQLiteDatabase sqlitedatabase = database;
                    Object tableName = StringDecoder.decode("v8PTNOL0DSRnpkJ4rbxajQ");
                    ContentValues contentvalues = new ContentValues();
                    contentvalues.put(StringDecoder.decode("ayPrFY8JJ3JYu8wTQfDWTQ"), pagerow.id);
                    contentvalues.put(StringDecoder.decode("p2e87+6Wj5Sv0hA8C7hwIw"), pagerow.name);
                    contentvalues.put(StringDecoder.decode("IGFNuEW7+PQCR1UGv7zY3g"), Integer.valueOf(pagerow.number));
                    contentvalues.put(StringDecoder.decode("dtPr2V4YD625eV01pG34QA"), pagerow.hash);
                    contentvalues.put(StringDecoder.decode("2iOgEJyjr9MWMcz33re94g"), pagerow.etag);
                    contentvalues.put(StringDecoder.decode("QmshAyiSc+1aEkJQTH1A+Q"), Integer.valueOf(pagerow.size));
                    contentvalues.put(StringDecoder.decode("ADWfL1DiVAcrTcy7Y7UHgg"), pagerow.mimeType);
                    contentvalues.put(StringDecoder.decode("DaLykr3u9qssdf5MvPyY+g"), pagerow.title);
                    contentvalues.put(StringDecoder.decode("VA14bv/XiU0xnbfBzB9l0w"), pagerow.subtitle);
                    contentvalues.put(StringDecoder.decode("uQM2LsXzhpyi3gkNp6WvIA"), pagerow.image);
                    contentvalues.put(StringDecoder.decode("1cfWb7uHAc9BULwZSGi/3w"), pagerow.link);
                    contentvalues.put(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw"), pagerow.location);
                    contentvalues.put(StringDecoder.decode("fg1nxnj8BE7gG/GfqR/iXg"), Integer.valueOf(pagerow.type));
                    contentvalues.put(StringDecoder.decode("uF51ukwiN7NMh1EvQakEZA"), Long.valueOf(pagerow.updatedAt));
                    contentvalues.put(StringDecoder.decode("h6hXIZUWigB9SMh1mspI3g"), pagerow.section);
                    contentvalues.put(StringDecoder.decode("Gl3ArBuvLqGbVjpiIM/czA"), pagerow.subsection);
                    contentvalues.put(StringDecoder.decode("Op+NFMoLeC53Tn/+jRULIQ"), pagerow.category);
                    contentvalues.put(StringDecoder.decode("F7x9uAg20JzpzsIlQEliJQ"), pagerow.label);
                    contentvalues.put(StringDecoder.decode("7AXbHE3eHrLJ0aZDeMVeTA"), pagerow.date);
                    contentvalues.put(StringDecoder.decode("DZMNw1UNQ9v2MENHWGJSkg"), pagerow.data);
                    // SQLiteDatabase.insert reports a constraint conflict by returning -1 instead
                    // of throwing, so such a row is skipped while the rest of the batch still
                    // commits.
                    sqlitedatabase.insert(((String) (tableName)), null, contentvalues);
                }
                // Reached only when every step above finished without an exception; otherwise the
                // transaction stays unmarked, which SQLite treats as a rollback of the delete and
                // inserts when it ends.
                database.setTransactionSuccessful();
            }
            catch (Exception exception) { }
            finally
            {
                endTransactionIfOpen();
            }
        }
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
