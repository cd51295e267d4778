/*
 * Reads and writes a two-field table in which a field's vtable offset is 4 plus twice its slot, so
 * value in slot 1 reads at 6.
 */
package app.request;

import app.buffer.BufferBuilder;
import app.buffer.BufferView;

/** A template item table: id (slot 0, int) and value (slot 1, string). */
public class ItemBuilder extends BufferView {

    public int getId() {
        int o = fieldOffset(4);
        // A zero offset means the field is absent, so id reads as 0 and value as null.
        return o != 0 ? buffer.getInt(tablePos + o) : 0;
    }

    public String getValue() {
        int o = fieldOffset(6);
        return o != 0 ? readString(tablePos + o) : null;
    }

    public static int build(BufferBuilder builder, int id, int value) {
        builder.startTable(2);
        builder.addOffsetField(1, value, 0);
        builder.addIntField(0, id, 0);
        return builder.endTable();
    }
}
