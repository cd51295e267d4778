/*
 * Builds the resource request: each list of item offsets becomes a vector, and the two vectors
 * then go into one two-slot table.
 */
package app.request;

import app.buffer.BufferBuilder;

/** The resource request table: banners (slot 0) and templates (slot 1), each a vector of items. */
public class RequestUtil {

    public static int sendItems(BufferBuilder builder, int[] items) {
        return submitItems(builder, items);
    }

    public static int submitItems(BufferBuilder builder, int[] items) {
        // An empty array still produces a vector, of length zero, because the loop simply does not
        // run.
        builder.startVector(4, items.length, 4);
        for (int i = items.length - 1; i >= 0; i--) {
            builder.addOffset(items[i]);
        }
        return builder.endVector();
    }

    public static int send(BufferBuilder builder, int banners, int templates) {
        builder.startTable(2);
        builder.addOffsetField(1, templates, 0);
        builder.addOffsetField(0, banners, 0);
        return builder.endTable();
    }
}
