/*
 * Holds a fixed error code and message pair, with a shared code-0 instance and code -1 for errors
 * built from a message alone.
 */
package unnamed;

public class SdkError {

    /**
     * Shared instance with code 0 and an empty message.
     */
    public static final SdkError EMPTY = new SdkError(0);

    private final int errorCode;
    private final String errorMessage;

    public SdkError(final int errorCode) {
        this(errorCode, "");
    }

    public SdkError(final int errorCode, final String errorMessage) {
        this.errorCode = errorCode;
        // The message passes through StringUtils2.nullToEmpty before it is stored, and the field
        // is final, so this is its only assignment.
        this.errorMessage = StringUtils2.nullToEmpty(errorMessage);
    }

    /**
     * Errors built from a message alone carry code -1.
     */
    public SdkError(final String errorMessage) {
        this(-1, errorMessage);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // The message is added without escaping, so any quote inside it shows as-is before the
        // closing "'}".
        return StringCipher.decode("x/6sc80/kZt3JbX4ktiZ1btdIintHqGZLL8xpTkZla8") + getErrorCode()
                + StringCipher.decode("egbfmsFXENdH39So4mj1Ve2xFEoH7rwz1OAenKDbJtI") + getErrorMessage() + "'}";
    }
}
