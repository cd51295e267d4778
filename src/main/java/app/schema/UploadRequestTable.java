/*
 * Builds the upload header's root. Call createVector first to pack the module-table offsets. Then
 * call createTable to join that vector with a header table made earlier in the same builder.
 */
package app.schema;

import app.buffer.BufferBuilder;

/** Root of the upload header: 0 UploadHeaderTable, 1 vector of ModuleRecordTable. */
public class UploadRequestTable {

    public static int createVector(BufferBuilder b, int[] offsets) {
        return b.createVectorOfTables(offsets);
    }

    public static int createTable(BufferBuilder b, int header, int modules) {
        b.startTable(2);
        b.addOffset(1, modules, 0);
        b.addOffset(0, header, 0);
        return b.endTable();
    }
}
