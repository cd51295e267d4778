/*
 * Reads and writes a seven-field table; each getter finds its field at vtable offset 4 plus twice
 * the slot, so extra in slot 6 is at 16, and returns 0 or null when the field is absent.
 */
package app.request;

import app.buffer.BufferBuilder;
import app.buffer.BufferView;

/**
 * A load item table (banners, perf records): name (slot 0), three longs (1-3), type (4), flag (5)
 * and extra (6).
 */
public class LoadItemBuilder extends BufferView {

    public String getName() {
        int o = fieldOffset(4);
        return o != 0 ? readString(tablePos + o) : null;
    }

    public long getValueA() {
        return getLong(6);
    }

    public long getValueB() {
        return getLong(8);
    }

    public long getValueC() {
        return getLong(10);
    }

    public int getTypeCode() {
        int o = fieldOffset(12);
        return o != 0 ? buffer.getInt(tablePos + o) : 0;
    }

    public int getFlag() {
        int o = fieldOffset(14);
        return o != 0 ? buffer.getInt(tablePos + o) : 0;
    }

    public String getExtra() {
        int o = fieldOffset(16);
        return o != 0 ? readString(tablePos + o) : null;
    }

    /**
     * Shared reader for the three long slots at offsets 6, 8 and 10; an absent field reads as 0L.
     */
    private long getLong(int vtableOffset) {
        int o = fieldOffset(vtableOffset);
        return o != 0 ? buffer.getLong(tablePos + o) : 0L;
    }

    public static int build(BufferBuilder builder, int name, long valueA, long valueB, long valueC,
                            int typeCode, int flag, int extra) {
        builder.startTable(7);
        builder.addLong(3, valueC, 0L);
        builder.addLong(2, valueB, 0L);
        builder.addLong(1, valueA, 0L);
        builder.addOffsetField(6, extra, 0);
        builder.addIntField(5, flag, 0);
        builder.addIntField(4, typeCode, 0);
        builder.addOffsetField(0, name, 0);
        return builder.endTable();
    }

    /**
     * Stores startTime, elapsed and duration as valueA to valueC, retryCount as the type code and
     * networkType as the flag, so getTypeCode returns the retry count and getFlag the network type
     * of records written here.
     */
    public static int createLoadItem(BufferBuilder builder, int name, long startTime, long elapsed,
                                     long duration, int retryCount, int networkType, int extra) {
        return build(builder, name, startTime, elapsed, duration, retryCount, networkType, extra);
    }
}
