/*
 * Writes eight integer fields into a BufferWriter as one table, each with 0 as its default
 * argument. Slots 0 and 3 go through addByte and the other six through addInt. createTable calls
 * prep(8), adds the slots from 7 down to 0, and returns the builder's current offset through
 * endTable.
 */
package unnamed;

public final class HeaderWriter2 extends com.google.flatbuffers.Table {
  public static int endTable(BufferWriter builder) {
    return builder.offset();
  }
  /**
   * Takes the values in slot order (value0 is slot 0) but adds them in reverse, so the slot-7
   * field is written first.
   */
  public static int createTable(BufferWriter builder, int value0, int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
    builder.prep(8);
    addSlot7(builder, value7);
    addSlot6(builder, value6);
    addSlot5(builder, value5);
    addSlot4(builder, value4);
    addSlot3(builder, value3);
    addSlot2(builder, value2);
    addSlot1(builder, value1);
    addSlot0(builder, value0);
    return endTable(builder);
  }
  /**
   * The first argument to each add call is the slot index; the int parameter is passed unchanged,
   * even for the byte slots.
   */
  public static void addSlot0(BufferWriter builder, int temperatureState) { builder.addByte(0, temperatureState, 0); }
  public static void addSlot1(BufferWriter builder, int screenOrientation) { builder.addInt(1, screenOrientation, 0); }
  public static void addSlot2(BufferWriter builder, int volumeLevel) { builder.addInt(2, volumeLevel, 0); }
  public static void addSlot3(BufferWriter builder, int connectionState) { builder.addByte(3, connectionState, 0); }
  public static void addSlot4(BufferWriter builder, int adNoPreload) { builder.addInt(4, adNoPreload, 0); }
  public static void addSlot5(BufferWriter builder, int signalNoRequest) { builder.addInt(5, signalNoRequest, 0); }
  public static void addSlot6(BufferWriter builder, int signalTimeout) { builder.addInt(6, signalTimeout, 0); }
  public static void addSlot7(BufferWriter builder, int creationFailureCount) { builder.addInt(7, creationFailureCount, 0); }

}
