/*
 * Builds the server-info table and returns its offset. The three ints are added before the two
 * booleans, and each value's slot follows its index, not the order of the calls.
 */
package app.schema;

import app.buffer.BufferBuilder;

/** 0 server id, 1 enabled, 2 retryable, 3 reserved, 4 retry count. */
public class ServerInfoTable {

    public static int create(BufferBuilder b, int serverId, boolean enabled, boolean retryable, int reserved,
                             int retryCount) {
        b.startTable(5);
        b.addInt(4, retryCount, 0);
        b.addInt(3, reserved, 0);
        b.addInt(0, serverId, 0);
        b.addBoolean(2, retryable, false);
        b.addBoolean(1, enabled, false);
        return b.endTable();
    }
}
