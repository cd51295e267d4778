/*
 * Implements the payload codec with java.util.zip. compress runs a Deflater at level 9, and
 * decompress runs an Inflater; both copy output through a 1024-byte buffer into a growing byte
 * stream. Both use the default zlib-wrapped format, so decompress reads what compress writes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflateCodec implements PayloadCodec.Codec {
    @Override
    public byte[] compress(final byte[] data) {
        final Deflater deflater = new Deflater();
        deflater.setLevel(9);
        deflater.setInput(data);
        deflater.finish();
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length);
        final byte[] array = new byte[1024];
        while (!deflater.finished()) {
            final int deflate = deflater.deflate(array);
            byteArrayOutputStream.write(array, 0, deflate);
        }
        // end() frees the native zlib memory at once instead of waiting for garbage collection.
        deflater.end();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public byte[] decompress(final byte[] data) {
        final Inflater inflater = new Inflater();
        inflater.setInput(data);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length);
        final byte[] array = new byte[1024];
        while (!inflater.finished()) {
            try {
                final int inflate = inflater.inflate(array);
                // Zero output while more input is needed means a truncated stream; breaking here
                // avoids an endless loop and returns the bytes inflated so far.
                if (inflate == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                byteArrayOutputStream.write(array, 0, inflate);
            } catch (DataFormatException ex) {
                // A corrupt stream also stops decoding, and whatever was inflated before the error
                // is kept.
                break;
            }
        }
        inflater.end();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
        }
        return byteArrayOutputStream.toByteArray();
    }
}
