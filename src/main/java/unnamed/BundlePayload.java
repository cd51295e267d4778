/*
 * Writes every entry of an Android Bundle into a FlatBuffer as a vector of key/value string
 * tables, under a decoded module name.
 */
package unnamed;

import android.os.Bundle;

import analytics.upload.ModuleDataBuilder;
import app.buffer.BufferBuilder;
import app.schema.IntVectorTable;

public class BundlePayload extends ModuleDataBuilder {

    public Bundle bundle;

    public BundlePayload(Bundle target) {
        this.bundle = target;
    }

    @Override
    public void fillRecords(BufferBuilder writer) {
        // The array is sized to bundle.size(), so iterating the key set fills each slot exactly
        // once.
        int[] entries = new int[this.bundle.size()];
        int count = 0;
        for (String k : this.bundle.keySet()) {
            // String.valueOf turns a null value into "null" and any other object into its toString
            // text.
            String v = String.valueOf(this.bundle.get(k));
            entries[count] = FlatBufferWriter.finishTable(writer, writer.createString(k), writer.createString(v));
            count++;
        }
        // Entries must all be written before finish, and the vector keeps them in key-set
        // iteration order.
        writer.finish(IntVectorTable.createTable(writer,
                IntVectorTable.createVector(writer, entries)));
    }

    @Override
    public String getModuleName() {
        return StringDecoder.decode("4DF94jq1mCLAYagGXH8deg");
    }

}
