package app.buffer;

import com.google.flatbuffers.FlatBufferBuilder;

/** FlatBuffers builder of the upload's tables; a missing string is written as no field (0). */
public class BufferBuilder extends FlatBufferBuilder {

    @Override
    public int createString(CharSequence s) {
        return s == null ? 0 : super.createString(s);
    }
}
