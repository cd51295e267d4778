/*
 * Compresses and decompresses byte arrays in gzip format for the Codec interface, working fully in
 * memory.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec implements PayloadCodec.Codec {
    public static final String gzipId = StringDecoder.decode("8hdkazd4pRhnqoN2Ra89Ww");

    @Override
    public byte[] compress(final byte[] data) {
        // Empty input is returned as is, with no gzip header. decompress passes empty input back
        // the same way.
        if (data.length == 0) {
            return data;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            final GZIPOutputStream gzipOS = new GZIPOutputStream(out);
            gzipOS.write(data);
            // finish writes the gzip trailer with its CRC and length, and the bytes are taken from
            // out only after it and close.
            gzipOS.finish();
            gzipOS.close();
        } catch (IOException e) {
        }
        // An IOException is not reported, and the result then holds only the bytes written before
        // it.
        return out.toByteArray();
    }

    @Override
    public byte[] decompress(final byte[] data) {
        if (data.length == 0) {
            return data;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final ByteArrayInputStream in = new ByteArrayInputStream(data);
        // The GZIPInputStream constructor reads the header, so input without a gzip header fails
        // here, and try-with-resources closes the stream on every path.
        try (final GZIPInputStream gUnzip = new GZIPInputStream(in)) {
            final byte[] buffer = new byte[1024];

            int n;
            // read gives -1 at end of stream. A 0 count writes nothing.
            while ((n = gUnzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Unlike compress, a bad header, CRC mismatch or truncated stream surfaces here as an
            // unchecked exception.
            throw new IllegalArgumentException("Invalid gzip data", e);
        }
        return out.toByteArray();
    }
}
