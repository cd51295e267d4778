/*
 * Read-only view over a little-endian binary table. getRootAs locates the root table, and each
 * getter asks BufferView.fieldOffset for its field, treating offset 0 as absent and returning null
 * or 0. getItem follows a vector of 4-byte references into NameTable views, and getIntValue gives
 * that vector's length.
 */
package app.tables;

import app.buffer.BufferView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ItemTable extends BufferView {
  public static ItemTable getRootAs(ByteBuffer byteBuffer) {
    return getRootAs(byteBuffer, new ItemTable());
  }

  public static ItemTable getRootAs(ByteBuffer byteBuffer, ItemTable configParse) {
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    // The root sits at the buffer position plus the int stored there: position 8 holding 16 gives
    // table position 24. order() also changes the passed buffer's byte order.
    return configParse.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
  }

  public ItemTable init(int i, ByteBuffer byteBuffer) {
    this.tablePos = i;
    this.buffer = byteBuffer;
    return this;
  }

  public String getTitle() {
    int offset = fieldOffset(4);
    return offset != 0 ? readString(this.tablePos + offset) : null;
  }

  public NameTable getItem(int i) {
    return getItem(new NameTable(), i);
  }

  /**
   * Reuses the given NameTable, so a loop need not allocate. i is not checked here, so callers
   * keep it below getIntValue().
   */
  public NameTable getItem(NameTable NameTable, int i) {
    int offset = fieldOffset(8);
    if (offset != 0) {
      return NameTable.init(indirect(vectorStart(offset) + (i * 4)), this.buffer);
    }
    return null;
  }

  public short getShortValue() {
    int offset = fieldOffset(6);
    if (offset != 0) {
      return this.buffer.getShort(offset + this.tablePos);
    }
    return (short) 0;
  }

  public int getIntValue() {
    int offset = fieldOffset(8);
    if (offset != 0) {
      // This is the length of the same vector that getItem indexes, or 0 when the field is absent.
      return vectorLength(offset);
    }
    return 0;
  }

  public String getName() {
    int offset = fieldOffset(10);
    return offset != 0 ? readString(this.tablePos + offset) : null;
  }

  public int getCount() {
    int offset = fieldOffset(12);
    if (offset != 0) {
      return this.buffer.getInt(offset + this.tablePos);
    }
    return 0;
  }
}
