package app.errors;

/** The server's reply could not be read (upload status -3). */
public class ProtocolParseException extends RuntimeException {
    public ProtocolParseException(String message) {
        super(message);
    }
}
