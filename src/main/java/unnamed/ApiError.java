package unnamed;

/**
 * A billing failure as Unity receives it: a code and a message. Store codes pass through as they
 * are; the SDK's own failures come from ErrorResponse.
 */
public class ApiError {
    public static final int NETWORK_ERROR = -10;
    public static final int TIMEOUT = -11;

    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiError(ErrorResponse response) {
        this(response.code, response.message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isNetworkError() {
        return code == NETWORK_ERROR;
    }

    public boolean isTimeout() {
        return code == TIMEOUT;
    }
}
