/*
 * Reads a FlatBuffers table of six string fields (server addresses in two sets of three) from a
 * buffer whose root offset sits at its position; an absent field reads as null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.Table;

/**
 * ServerConfig's asset table: 0-2 the primary server, advertisement and simplify URLs, 3-5 the secondary ones.
 */
public final class ServerConfigBuffer extends Table {

    public static ServerConfigBuffer read(ByteBuffer bb) {
        // FlatBuffers data is little-endian; the order is set on the caller's buffer itself, so it
        // stays changed after read returns.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        ServerConfigBuffer table = new ServerConfigBuffer();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }

    public String primaryServerUrl() {
        int o = __offset(4);
        // __string decodes UTF-8 into a new String on every call; the slots run from 4 to 14 in
        // steps of 2 across the six fields.
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String primaryAdvertisementServerUrl() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String primarySimplifyServerUrl() {
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String secondaryServerUrl() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String secondaryAdvertisementServerUrl() {
        int o = __offset(12);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String secondarySimplifyServerUrl() {
        int o = __offset(14);
        return o != 0 ? __string(o + bb_pos) : null;
    }
}
