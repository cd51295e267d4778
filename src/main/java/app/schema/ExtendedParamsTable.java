/*
 * Builds one table of device hardware fields in a BufferBuilder and returns its offset. Each int
 * argument passed to addOffset (model, brand, manufacturer, serial, release) refers to an object
 * built earlier in the same builder.
 */
package app.schema;

import app.buffer.BufferBuilder;

/**
 * Hardware: 0 model, 1 rooted, 2 abi, 3 mode, 4 brand, 5 manufacturer, 6 serial, 7 time, 8 width,
 * 9 height, 10 density, 11 OS release, 12 tablet, 13 emulator, 14-15 reserved longs, 16 reserved.
 */
public class ExtendedParamsTable {

    public static int create(BufferBuilder b, int model, boolean rooted, byte abi, byte mode, int brand,
                             int manufacturer, int serial, long time, int width, int height, int density,
                             int release, boolean tablet, boolean emulator, long reserved1, long reserved2,
                             int reserved3) {
        // The table has 17 slots, indexed 0 to 16.
        b.startTable(17);
        // Fields go in by width rather than by index: the longs first, then the ints and offsets,
        // then the booleans and bytes. The index in each add call, not the call order, decides
        // which slot a value fills.
        b.addLong(15, reserved2, 0L);
        b.addLong(14, reserved1, 0L);
        b.addLong(7, time, 0L);
        b.addInt(16, reserved3, 0);
        b.addOffset(11, release, 0);
        b.addInt(10, density, 0);
        b.addInt(9, height, 0);
        b.addInt(8, width, 0);
        b.addOffset(6, serial, 0);
        b.addOffset(5, manufacturer, 0);
        b.addOffset(4, brand, 0);
        b.addOffset(0, model, 0);
        b.addBoolean(13, emulator, false);
        b.addBoolean(12, tablet, false);
        b.addByte(3, mode, 0);
        b.addByte(2, abi, 0);
        b.addBoolean(1, rooted, false);
        // The returned offset is what RequestTable takes as its params child.
        return b.endTable();
    }
}
