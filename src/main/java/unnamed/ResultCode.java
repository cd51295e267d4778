package unnamed;

/**
 * The outcome a StatusEvent carries.
 */
public enum ResultCode {
    SUCCESS, FAILURE
}
