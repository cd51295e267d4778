package unnamed;

import app.buffer.BufferBuilder;

/** The state record: 0 vector of EntryWriter pairs. */
public class ArrayWriter {

    public static int createVector(BufferBuilder builder, int[] entries) {
        return builder.createVectorOfTables(entries);
    }

    public static int write(BufferBuilder builder, int vector) {
        builder.startTable(1);
        builder.addOffset(0, vector, 0);
        return builder.endTable();
    }
}
