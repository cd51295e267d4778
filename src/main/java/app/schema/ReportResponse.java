/*
 * Reads the server's reply in place from a ByteBuffer. getRoot locates the root table. Each
 * accessor finds its field through fieldOffset and returns 0 or null when the field is absent.
 * flags points a caller-supplied ReportFlags view at the same buffer.
 */
package app.schema;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.buffer.BufferView;

/** The server's reply (root): 0 result, 1 result type, 2 server id, 3 message, 4 ReportFlags. */
public class ReportResponse extends BufferView {

    public static ReportResponse getRoot(ByteBuffer buffer) {
        // This sets the byte order on the caller's buffer itself, so other reads of that buffer
        // also become little-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ReportResponse response = new ReportResponse();
        response.buffer = buffer;
        // The int stored at the buffer's position gives the root table's distance from that
        // position. For example, position 0 holding 12 puts the table at 12.
        response.tablePos = buffer.getInt(buffer.position()) + buffer.position();
        return response;
    }

    public int result() {
        int o = fieldOffset(4);
        return o != 0 ? buffer.getInt(tablePos + o) : 0;
    }

    public int resultType() {
        int o = fieldOffset(6);
        return o != 0 ? buffer.getInt(tablePos + o) : 0;
    }

    public int serverId() {
        int o = fieldOffset(8);
        return o != 0 ? buffer.getInt(tablePos + o) : 0;
    }

    public String message() {
        int o = fieldOffset(10);
        return o != 0 ? readString(tablePos + o) : null;
    }

    public ReportFlags flags(ReportFlags flags) {
        int o = fieldOffset(12);
        if (o == 0) {
            return null;
        }
        flags.buffer = buffer;
        flags.tablePos = indirect(tablePos + o);
        return flags;
    }
}
