/*
 * Copies one cursor row into final fields at construction, so a PageRow keeps its values after the
 * cursor moves on. Each column is found by a name produced by StringDecoder and then read with the
 * getter that matches its stored type: text, int or long. The constructor reads whichever row the
 * cursor sits on and never moves it.
 */
package unnamed;

import android.database.Cursor;

/**
 * One row of CacheDao's page table, read under the same column keys that replaceAll writes.
 */
public final class PageRow {
    public final String id;
    public final String name;
    public final int number;
    public final String hash;
    public final String etag;
    public final int size;
    public final String mimeType;
    public final String title;
    public final String subtitle;
    public final String image;
    public final String link;
    public final String location;
    public final int type;
    public final long updatedAt;
    public final String section;
    public final String subsection;
    public final String category;
    public final String label;
    public final String date;
    public final String data;

    /**
     * The caller positions the cursor and builds one PageRow per row. Column indexes are looked up
     * again for every row, since nothing caches them. getColumnIndex returns -1 for a name that is
     * not in the result set.
     */
    public PageRow(Cursor c) {
        id = c.getString(c.getColumnIndex(StringDecoder.decode("ayPrFY8JJ3JYu8wTQfDWTQ")));
        name = c.getString(c.getColumnIndex(StringDecoder.decode("p2e87+6Wj5Sv0hA8C7hwIw")));
        number = c.getInt(c.getColumnIndex(StringDecoder.decode("IGFNuEW7+PQCR1UGv7zY3g")));
        hash = c.getString(c.getColumnIndex(StringDecoder.decode("dtPr2V4YD625eV01pG34QA")));
        etag = c.getString(c.getColumnIndex(StringDecoder.decode("2iOgEJyjr9MWMcz33re94g")));
        size = c.getInt(c.getColumnIndex(StringDecoder.decode("QmshAyiSc+1aEkJQTH1A+Q")));
        mimeType = c.getString(c.getColumnIndex(StringDecoder.decode("ADWfL1DiVAcrTcy7Y7UHgg")));
        title = c.getString(c.getColumnIndex(StringDecoder.decode("DaLykr3u9qssdf5MvPyY+g")));
        subtitle = c.getString(c.getColumnIndex(StringDecoder.decode("VA14bv/XiU0xnbfBzB9l0w")));
        image = c.getString(c.getColumnIndex(StringDecoder.decode("uQM2LsXzhpyi3gkNp6WvIA")));
        link = c.getString(c.getColumnIndex(StringDecoder.decode("1cfWb7uHAc9BULwZSGi/3w")));
        location = c.getString(c.getColumnIndex(StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw")));
        type = c.getInt(c.getColumnIndex(StringDecoder.decode("fg1nxnj8BE7gG/GfqR/iXg")));
        // This is the only column read as a long. Reading it with getInt would cut off values
        // beyond the int range.
        updatedAt = c.getLong(c.getColumnIndex(StringDecoder.decode("uF51ukwiN7NMh1EvQakEZA")));
        section = c.getString(c.getColumnIndex(StringDecoder.decode("h6hXIZUWigB9SMh1mspI3g")));
        subsection = c.getString(c.getColumnIndex(StringDecoder.decode("Gl3ArBuvLqGbVjpiIM/czA")));
        category = c.getString(c.getColumnIndex(StringDecoder.decode("Op+NFMoLeC53Tn/+jRULIQ")));
        label = c.getString(c.getColumnIndex(StringDecoder.decode("F7x9uAg20JzpzsIlQEliJQ")));
        date = c.getString(c.getColumnIndex(StringDecoder.decode("7AXbHE3eHrLJ0aZDeMVeTA")));
        data = c.getString(c.getColumnIndex(StringDecoder.decode("DZMNw1UNQ9v2MENHWGJSkg")));
    }
}
