package app.schema;

import app.buffer.BufferBuilder;

/** Upload header: 0 version, 1 key type, 2 RSA-wrapped AES key, 3 key id, 4 AES IV. */
public class UploadHeaderTable {

    public static int create(BufferBuilder b, byte version, byte keyType, int key, int keyId, int iv) {
        b.startTable(5);
        b.addOffset(4, iv, 0);
        b.addInt(3, keyId, 0);
        b.addOffset(2, key, 0);
        b.addByte(1, keyType, 0);
        b.addByte(0, version, 0);
        return b.endTable();
    }
}
