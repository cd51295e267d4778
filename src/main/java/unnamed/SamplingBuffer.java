/*
 * Reads a FlatBuffers table of four int fields from a buffer whose root offset sits at the
 * buffer's position; an absent field reads as 0.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.Table;

/**
 * SamplingConfig's asset table: 0-3 the four sampling percents; 0 when absent.
 */
public final class SamplingBuffer extends Table {

    public static SamplingBuffer read(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        SamplingBuffer table = new SamplingBuffer();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }

    public int firstPercent() {
        // Vtable slots 4, 6, 8 and 10 are fields 0 to 3; __offset gives 0 when the vtable lacks
        // the slot.
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int secondPercent() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int thirdPercent() {
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int fourthPercent() {
        int o = __offset(10);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
