package app.errors;

/** A report request that has nothing to send. */
public class ReportException extends RuntimeException {
    public ReportException(String message) {
        super(message);
    }
}
