/*
 * View over one table inside an ItemTable buffer that exposes two optional strings. init sets the
 * position first, and each getter returns null when its field is absent.
 */
package app.tables;

import app.buffer.BufferView;

import java.nio.ByteBuffer;

public final class NameTable extends BufferView {
  public NameTable init(int i, ByteBuffer byteBuffer) {
    this.tablePos = i;
    this.buffer = byteBuffer;
    return this;
  }

  public String getName() {
    int offset = fieldOffset(6);
    return offset != 0 ? readString(this.tablePos + offset) : null;
  }

  public String getId() {
    int offset = fieldOffset(4);
    return offset != 0 ? readString(this.tablePos + offset) : null;
  }
}
