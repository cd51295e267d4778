/*
 * Writes one 26-slot record table into a BufferBuilder. createRecord opens the table, puts every
 * argument into its fixed slot, then closes the table with endRecord and returns its offset. Each
 * addSlot method binds one slot number to one builder call with default 0. Slots 1, 13, 14 and 22
 * go through addOffsetField, and the rest go through the int, long, short or byte adders. The
 * vector helpers write arrays that a record can point to; any offset argument must come from data
 * finished in the same builder before createRecord starts.
 */
package app.tables;

import app.buffer.BufferBuilder;
import app.buffer.BufferView;

public final class RecordBuilder extends BufferView {

  public static int createRecord(BufferBuilder builder,
                                 int type,
                                 int entriesOff,
                                 long time,
                                 short enabledState,
                                 int sessionId,
                                 int impIndex,
                                 int clicks,
                                 int width,
                                 int height,
                                 long startTime,
                                 long endTime,
                                 int loadingStateOff,
                                 int networkStateOff,
                                 int firstEventTimeOff,
                                 int creativeOff,
                                 byte visible,
                                 int posX,
                                 int posY,
                                 long tookTime,
                                 long inflationTime,
                                 int bgColorOff,
                                 int textRenderOff,
                                 int iconOff,
                                 int iconBgOff,
                                 int tapAreaOff,
                                 int controlItemsOff) {
    // The count 26 covers slot numbers 0 through 25, which are used below.
    builder.startTable(26);
    // Fields are added grouped by width: the five longs in slots 19, 18, 10, 9 and 2 first, then
    // the 4-byte values, with the short and the byte last.
    addLongSlot19(builder, inflationTime);
    addLongSlot18(builder, tookTime);
    addLongSlot10(builder, endTime);
    addLongSlot9(builder, startTime);
    addLongSlot2(builder, time);

    // The 4-byte values go in descending slot order from 25 down to 0, skipping slots 2, 3, 9, 10,
    // 15, 18 and 19, which are handled as wider or narrower types.
    addSlot25(builder, controlItemsOff);
    addSlot24(builder, tapAreaOff);
    addSlot23(builder, iconBgOff);
    addSlot22(builder, iconOff);
    addSlot21(builder, textRenderOff);
    addSlot20(builder, bgColorOff);
    addSlot17(builder, posY);
    addSlot16(builder, posX);

    addSlot14(builder, creativeOff);
    addSlot13(builder, firstEventTimeOff);
    addSlot12(builder, networkStateOff);
    addSlot11(builder, loadingStateOff);
    addSlot8(builder, height);
    addSlot7(builder, width);
    addSlot6(builder, clicks);
    addSlot5(builder, impIndex);
    addSlot4(builder, sessionId);

    // Slot 1 takes an offset, so entriesOff must come from data already written to this builder,
    // such as the result of createVector.
    addSlot1(builder, entriesOff);
    addSlot0(builder, type);
    // The 2-byte slot 3 and the 1-byte slot 15 come after all the 4-byte fields.
    addShortSlot3(builder, enabledState);
    addByteSlot15(builder, visible);
    return endRecord(builder);
  }

  /* slot 0 */
  public static void addSlot0(BufferBuilder builder,
                              int slotOffset0) {
    // Every adder in this class passes 0 as the third argument, the default value.
    builder.addIntField(0, slotOffset0, 0);
  }

  /* slot 1 */
  public static void addSlot1(BufferBuilder builder,
                              int slot1) {
    // Uses addOffsetField instead of addIntField; slots 13, 14 and 22 do the same.
    builder.addOffsetField(1, slot1, 0);
  }

  /* slot 2 */
  public static void addLongSlot2(BufferBuilder builder,
                                  long longSlot2) {
    // The long slots are 2, 9, 10, 18 and 19.
    builder.addLong(2, longSlot2, 0L);
  }

  /* slot 3 */
  public static void addShortSlot3(BufferBuilder builder,
                                   short shortSlot3) {
    // Slot 3 is the only 2-byte slot and receives enabledState.
    builder.addShort(3, shortSlot3, 0);
  }

  /* slot 4 */
  public static void addSlot4(BufferBuilder builder,
                              int slotOffset4) {
    builder.addIntField(4, slotOffset4, 0);
  }

  /* slot 5 */
  public static void addSlot5(BufferBuilder builder,
                              int loadingStateOff) {
    // createRecord passes its impIndex argument into this slot.
    builder.addIntField(5, loadingStateOff, 0);
  }

  /* slot 6 */
  public static void addSlot6(BufferBuilder builder,
                              int networkStateOff) {
    // createRecord passes its clicks argument into this slot.
    builder.addIntField(6, networkStateOff, 0);
  }

  /* slot 7 */
  public static void addSlot7(BufferBuilder builder,
                              int slotOffset7) {
    builder.addIntField(7, slotOffset7, 0);
  }

  /* slot 8 */
  public static void addSlot8(BufferBuilder builder,
                              int slot8) {
    builder.addIntField(8, slot8, 0);
  }

  /* slot 9 */
  public static void addLongSlot9(BufferBuilder builder,
                                  long longSlot9) {
    builder.addLong(9, longSlot9, 0L);
  }

  /* slot 10 */
  public static void addLongSlot10(BufferBuilder builder,
                                   long longSlot10) {
    builder.addLong(10, longSlot10, 0L);
  }

  /* slot 11 */
  public static void addSlot11(BufferBuilder builder,
                               int slot11) {
    // createRecord passes loadingStateOff here, and it is written with addIntField.
    builder.addIntField(11, slot11, 0);
  }

  /* slot 12 */
  public static void addSlot12(BufferBuilder builder,
                               int slotOffset12) {
    builder.addIntField(12, slotOffset12, 0);
  }

  /* slot 13 */
  public static void addSlot13(BufferBuilder builder,
                               int completedAt) {
    // createRecord passes firstEventTimeOff here, and it is written as an offset.
    builder.addOffsetField(13, completedAt, 0);
  }

  /* slot 14 */
  public static void addSlot14(BufferBuilder builder,
                               int slotOffset14) {
    // Receives creativeOff from createRecord as an offset slot.
    builder.addOffsetField(14, slotOffset14, 0);
  }

  /* slot 15 */
  public static void addByteSlot15(BufferBuilder builder,
                                   byte byteSlot15) {
    // Slot 15 is the only 1-byte slot and receives visible.
    builder.addByte(15, byteSlot15, 0);
  }

  /* slot 16 */
  public static void addSlot16(BufferBuilder builder,
                               int slot16) {
    builder.addIntField(16, slot16, 0);
  }

  /* slot 17 */
  public static void addSlot17(BufferBuilder builder,
                               int slot17) {
    builder.addIntField(17, slot17, 0);
  }

  /* slot 18 */
  public static void addLongSlot18(BufferBuilder builder,
                                   long longSlot18) {
    builder.addLong(18, longSlot18, 0L);
  }

  /* slot 19 */
  public static void addLongSlot19(BufferBuilder builder,
                                   long longSlot19) {
    builder.addLong(19, longSlot19, 0L);
  }

  /* slot 20 */
  public static void addSlot20(BufferBuilder builder,
                               int slotOffset20) {
    builder.addIntField(20, slotOffset20, 0);
  }

  /* slot 21 */
  public static void addSlot21(BufferBuilder builder,
                               int slot21) {
    builder.addIntField(21, slot21, 0);
  }

  /* slot 22 */
  public static void addSlot22(BufferBuilder builder,
                               int slotOffset22) {
    // Slot 22 is an offset slot, unlike its neighbours 20, 21, 23 and 24, which are written as
    // ints.
    builder.addOffsetField(22, slotOffset22, 0);
  }

  /* slot 23 */
  public static void addSlot23(BufferBuilder builder,
                               int slotOffset23) {
    builder.addIntField(23, slotOffset23, 0);
  }

  /* slot 24 */
  public static void addSlot24(BufferBuilder builder,
                               int slotOffset24) {
    builder.addIntField(24, slotOffset24, 0);
  }

  /* slot 25 */
  public static void addSlot25(BufferBuilder builder,
                               int slotOffset25) {
    builder.addIntField(25, slotOffset25, 0);
  }

  /**
   * Creates a vector from the given values.
   *
   * @param builder The {@code BufferBuilder} to add the values to.
   * @param values  Array of offsets previously added to the {@code BufferBuilder} buffer
   * @return The offset within the {@code BufferBuilder} buffer of the vector.
   */
  public static int createVector(BufferBuilder builder, int[] values) {
    // The first and third arguments are both 4, matching the 4-byte stride that ItemTable.getItem
    // reads with.
    builder.startVector(4, values.length, 4);
    // Values are added from last to first, index length-1 down to 0.
    for (int i = values.length - 1; i >= 0; i--) builder.addOffset(values[i]);
    return builder.endVector();
  }

  public static int createIntVector(BufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    // Same layout as createVector, but the values go in through addInt instead of addOffset.
    for (int i = values.length - 1; i >= 0; i--) builder.addInt(values[i]);
    return builder.endVector();
  }

  /**
   * Finishes the record table.
   *
   * @param builder the BufferBuilder
   * @return the offset of the finished record.
   */
  public static int endRecord(BufferBuilder builder) {
    // Closes the table that createRecord opened with startTable and returns the offset from
    // endTable.
    return builder.endTable();
  }
}
