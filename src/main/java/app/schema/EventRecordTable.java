/*
 * Writes one event table of eleven slots: time is stored as a long, network as a byte, uniqueId
 * and versionCode as ints, and every other argument is the offset of a value built before this
 * call.
 */
package app.schema;

import app.buffer.BufferBuilder;

/**
 * One event: 0 id, 1 value, 2 time, 3 network, 4 unique id, 5 version tag, 6 version code,
 * 7 version name, 8 channel, 9 module, 10 reserved.
 */
public class EventRecordTable {

    public static int create(BufferBuilder b, int id, int value, long time, byte network, int uniqueId,
                             int versionTag, int versionCode, int versionName, int channel, int module,
                             int reserved) {
        b.startTable(11);
        b.addLong(2, time, 0L);
        b.addOffset(10, reserved, 0);
        b.addOffset(9, module, 0);
        b.addOffset(8, channel, 0);
        b.addOffset(7, versionName, 0);
        b.addInt(6, versionCode, 0);
        b.addOffset(5, versionTag, 0);
        b.addInt(4, uniqueId, 0);
        b.addOffset(1, value, 0);
        b.addOffset(0, id, 0);
        b.addByte(3, network, 0);
        return b.endTable();
    }
}
