/*
 * Builds one five-slot table holding three bytes and two ints through BufferWriter. writeHeader
 * opens the object, adds each field with a default of 0 and closes it in one call.
 */
package unnamed;

public final class HeaderWriter extends com.google.flatbuffers.Table {
    public static int readLength(BufferWriter bufferWriter) {
        return bufferWriter.endObject();
    }

    /**
     * Fields are added by descending size, ints in slots 4 and 2 before bytes in slots 3, 1 and 0.
     * The slot number, not the call order, places each value.
     */
    public static int writeHeader(BufferWriter bufferWriter, byte field0, byte field1, int field2, byte field3, int field4) {
        bufferWriter.startObject(5);
        writeField4(bufferWriter, field4);
        writeField2(bufferWriter, field2);
        writeField3(bufferWriter, field3);
        writeField1(bufferWriter, field1);
        writeField0(bufferWriter, field0);
        return readLength(bufferWriter);
    }

    public static void writeField0(BufferWriter bufferWriter, byte b) {
        bufferWriter.addByte(0, b, 0);
    }

    public static void writeField2(BufferWriter bufferWriter, int i) {
        bufferWriter.addInt(2, i, 0);
    }

    public static void writeField1(BufferWriter bufferWriter, byte b) {
        bufferWriter.addByte(1, b, 0);
    }

    public static void writeField4(BufferWriter bufferWriter, int i) {
        bufferWriter.addInt(4, i, 0);
    }

    public static void writeField3(BufferWriter bufferWriter, byte b) {
        bufferWriter.addByte(3, b, 0);
    }
}
