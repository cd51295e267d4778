package alex.compress;

import unnamed.DeflateCodec;

/** Compresses an event's JSON parameters (DeflateCodec's zlib deflate) before they are Base64-encoded. */
public class ByteCompressor {

    public static byte[] compress(byte[] data) {
        return new DeflateCodec().compress(data);
    }
}
