/*
 * Builds the extended-basic-info table from four offsets to children already built in the same
 * builder. It adds them from the highest index down and returns the table's offset.
 */
package app.schema;

import app.buffer.BufferBuilder;

/** Extended basic info: 0 ExtendedParamsTable, 1 ExtendedInfoTable, 2 ServerInfoTable, 3 encrypted payload. */
public class RequestTable {

    public static int create(BufferBuilder b, int params, int info, int server, int payload) {
        b.startTable(4);
        b.addOffset(3, payload, 0);
        b.addOffset(2, server, 0);
        b.addOffset(1, info, 0);
        b.addOffset(0, params, 0);
        return b.endTable();
    }
}
