package unnamed;

import android.os.Bundle;

public class BundlePayload extends BufferPayload {

    public Bundle bundle;

    public BundlePayload(Bundle target) {
        this.bundle = target;
    }

    @Override
    public void apply(BufferWriter writer) {
        // The array is sized from the bundle and filled once per key; values are stringified, so a
        // null value becomes "null".
        int[] entries = new int[this.bundle.size()];
        int count = 0;
        for (String k : this.bundle.keySet()) {
            String v = String.valueOf(this.bundle.get(k));
            entries[count] = EntryWriter.write(writer, writer.addString(k), writer.addString(v));
            count++;
        }
        writer.writeFrame(ArrayWriter.write(writer,
                ArrayWriter.createVector(writer, entries)));
    }

    @Override
    public String getName() {
        return StringDecoder.decode("4DF94jq1mCLAYagGXH8deg");
    }

}
