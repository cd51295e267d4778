package app.errors;

/** An event or parameter that breaks the module's rules (EventChecker, EventParamChecker). */
public class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}
