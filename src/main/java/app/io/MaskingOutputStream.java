/*
 * XORs each byte with one mask byte, and FilterOutputStream's array writes go through write(int)
 * one byte at a time; masking again with the same byte gives the data back.
 */
package app.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** XORs every byte written with the mask. */
public class MaskingOutputStream extends FilterOutputStream {

    private final byte mask;

    public MaskingOutputStream(OutputStream out, byte mask) {
        super(out);
        this.mask = mask;
    }

    @Override
    public void write(int b) throws IOException {
        // Only the low eight bits are written, so 0x0F with mask 0xFF gives 0xF0.
        out.write(b ^ mask);
    }
}
