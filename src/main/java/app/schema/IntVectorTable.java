package app.schema;

import app.buffer.BufferBuilder;

/** A module's records: 0 vector of tables (EventRecordTable, or BundlePayload's key/value pairs). */
public class IntVectorTable {

    public static int createVector(BufferBuilder b, int[] offsets) {
        return b.createVectorOfTables(offsets);
    }

    public static int createTable(BufferBuilder b, int vector) {
        b.startTable(1);
        b.addOffset(0, vector, 0);
        return b.endTable();
    }
}
