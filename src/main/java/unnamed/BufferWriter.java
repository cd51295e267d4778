/*
 * Forwards each call to the FlatBuffers builder under another name. prep asks for no extra
 * alignment bytes.
 */
package unnamed;

import java.nio.ByteBuffer;

import app.buffer.BufferBuilder;

/**
 * The FlatBuffers builder under the names the header writers and SystemUtils call.
 */
public class BufferWriter extends BufferBuilder {

    public void startObject(int fields) {
        startTable(fields);
    }

    public int endObject() {
        return endTable();
    }

    public void prep(int size) {
        prep(size, 0);
    }

    public void addByte(int slot, int value, int defaultValue) {
        // The cast keeps only the low 8 bits, so 300 is stored as 44.
        addByte(slot, (byte) value, defaultValue);
    }

    public int writeString(String s) {
        return createString(s);
    }

    public ByteBuffer getBuffer() {
        return dataBuffer();
    }

    public int getSize() {
        return offset();
    }
}
