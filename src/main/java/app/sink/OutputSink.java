package app.sink;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/** Collects a request body in memory: HttpTask sends what NetworkRequest.writeBody wrote here. */
public class OutputSink {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public OutputStream outputStream() {
        return buffer;
    }

    public ByteArrayOutputStream buffer() {
        return buffer;
    }

    public void flush() {
    }
}
