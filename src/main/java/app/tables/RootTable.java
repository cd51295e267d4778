/*
 * Read-only view of the root table of a little-endian buffer; its one exposed field is an optional
 * string ID, which is null when absent.
 */
package app.tables;

import app.buffer.BufferView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends BufferView {
  public static RootTable getRootAs(ByteBuffer byteBuffer) {
    return getRootAs(byteBuffer, new RootTable());
  }

  public static RootTable getRootAs(ByteBuffer byteBuffer, RootTable rootTable) {
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    // The root sits at the buffer position plus the int stored there, and order() switches the
    // passed buffer to little-endian.
    return rootTable.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
  }

  public RootTable init(int i, ByteBuffer byteBuffer) {
    this.tablePos = i;
    this.buffer = byteBuffer;
    return this;
  }

  public String getId() {
    int offset = fieldOffset(4);
    return offset != 0 ? readString(this.tablePos + offset) : null;
  }
}
