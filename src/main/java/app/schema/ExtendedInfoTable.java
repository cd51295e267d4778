package app.schema;

import app.buffer.BufferBuilder;

/**
 * Install facts: 0 SDK name, 1 device id, 2 OS version, 3 first time, 4 last time, 5 type,
 * 6 inner event names, 7 user id, 8 region.
 */
public class ExtendedInfoTable {

    public static int createVector(BufferBuilder b, int[] strings) {
        return b.createVectorOfTables(strings);
    }

    public static int createTable(BufferBuilder b, int sdkName, int deviceId, int osVersion, long firstTime,
                                  long lastTime, byte type, int events, int userId, int region) {
        b.startTable(9);
        b.addLong(4, lastTime, 0L);
        b.addLong(3, firstTime, 0L);
        b.addOffset(8, region, 0);
        b.addOffset(7, userId, 0);
        b.addOffset(6, events, 0);
        b.addOffset(2, osVersion, 0);
        b.addOffset(1, deviceId, 0);
        b.addOffset(0, sdkName, 0);
        b.addByte(5, type, 0);
        return b.endTable();
    }
}
