package app.schema;

import app.buffer.BufferBuilder;

/** 0 SDK int, 1 package, 2 module SDK version, 3 platform, 4 app id, 5 device name, 6 app key, 7 extra. */
public class DeviceInfoTable {

    public static int create(BufferBuilder b, int sdkInt, int packageName, int sdkVersion, byte platform,
                             int appId, int name, int appKey, int extra) {
        b.startTable(8);
        b.addOffset(7, extra, 0);
        b.addOffset(6, appKey, 0);
        b.addOffset(5, name, 0);
        b.addOffset(4, appId, 0);
        b.addOffset(2, sdkVersion, 0);
        b.addOffset(1, packageName, 0);
        b.addInt(0, sdkInt, 0);
        b.addByte(3, platform, 0);
        return b.endTable();
    }
}
