/*
 * Builds a two-field FlatBuffers table and an int vector with BufferBuilder. finishTable opens a
 * table with two slots, adds both offsets, closes it and returns the table's offset. Both field
 * offsets must exist before the call, because FlatBuffers forbids building nested objects while a
 * table is open.
 */
package unnamed;

import app.buffer.BufferBuilder;

public final class FlatBufferWriter extends com.google.flatbuffers.Table {
  public static int getOffset(BufferBuilder builder) { return builder.endTable(); }

  public static int finishTable(BufferBuilder builder, int fieldZeroOffset, int fieldOneOffset) {
    builder.startTable(2);
    addFieldOne(builder, fieldOneOffset);
    addFieldZero(builder, fieldZeroOffset);
    return getOffset(builder);
  }

  public static int createIntVector(BufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // Elements are added from last to first because the builder writes back to front, so the
    // vector reads in the original order.
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }

  public static void addFieldZero(BufferBuilder builder, int fieldOffset) {
    builder.addOffset(0, fieldOffset, 0);
  }

  public static void addFieldOne(BufferBuilder builder, int fieldOffset) {
    builder.addOffset(1, fieldOffset, 0);
  }
}
