package app.schema;

import app.buffer.BufferBuilder;

/** One module of the body: 0 name, 1 offset in the data section, 2 length, 3 AES-encrypted. */
public class ModuleRecordTable {

    public static int create(BufferBuilder b, int name, int offset, int length, boolean encrypted) {
        b.startTable(4);
        b.addInt(2, length, 0);
        b.addInt(1, offset, 0);
        b.addOffset(0, name, 0);
        b.addBoolean(3, encrypted, false);
        return b.endTable();
    }
}
