package unnamed;

import app.buffer.BufferBuilder;

/** One status pair of the state record: 0 key, 1 value. */
public class EntryWriter {

    public static int write(BufferBuilder builder, int key, int value) {
        builder.startTable(2);
        builder.addOffset(1, value, 0);
        builder.addOffset(0, key, 0);
        return builder.endTable();
    }
}
