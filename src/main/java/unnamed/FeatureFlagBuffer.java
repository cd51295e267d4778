/*
 * Reads two optional int fields from a FlatBuffers table held in a ByteBuffer.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.Table;

/**
 * FeatureFlagConfig's asset table: 0 primary percent, 1 secondary percent; 0 when absent.
 */
public final class FeatureFlagBuffer extends Table {

    public static FeatureFlagBuffer read(ByteBuffer bb) {
        // FlatBuffers data is little-endian; this changes the order of the caller's buffer.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        FeatureFlagBuffer table = new FeatureFlagBuffer();
        // The first int at the buffer's position is the root table's offset from that position.
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }

    public int primaryPercent() {
        // Slot 4 is field 0 and slot 6 is field 1; an offset of 0 means the field is absent.
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int secondaryPercent() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
