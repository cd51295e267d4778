package app.buffer;

import com.google.flatbuffers.FlatBufferBuilder;

/** FlatBuffers builder of the upload's tables; a missing string is written as no field (0). */
public class BufferBuilder extends FlatBufferBuilder {

    @Override
    public int createString(CharSequence s) {
        return s == null ? 0 : super.createString(s);
    }

    /** A scalar int field at slot, left out when it equals the default. */
    public void addIntField(int slot, int value, int defaultValue) {
        addInt(slot, value, defaultValue);
    }

    /** A field at slot that refers to an object already written (string, vector, table). */
    public void addOffsetField(int slot, int offset, int defaultValue) {
        addOffset(slot, offset, defaultValue);
    }
}
