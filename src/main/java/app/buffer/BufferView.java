package app.buffer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Reads a FlatBuffers table at tablePos in buffer (the reply tables of app.schema). */
public class BufferView {
    public int tablePos;
    public ByteBuffer buffer;

    /** Offset of the field at vtableOffset from the table start, or 0 when the field is absent. */
    public int fieldOffset(int vtableOffset) {
        int vtable = tablePos - buffer.getInt(tablePos);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    public int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    public String readString(int offset) {
        offset += buffer.getInt(offset);
        int length = buffer.getInt(offset);
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = buffer.get(offset + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public int vectorStart(int fieldOffset) {
        int offset = tablePos + fieldOffset;
        return offset + buffer.getInt(offset) + 4;
    }

    public int vectorLength(int fieldOffset) {
        int offset = tablePos + fieldOffset;
        return buffer.getInt(offset + buffer.getInt(offset));
    }
}
