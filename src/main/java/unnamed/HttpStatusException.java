/*
 * Exception carrying a numeric error code with its message; the code is either an HTTP status or
 * one of the custom values 198, 199, 493 and 494.
 */
package unnamed;

public class HttpStatusException extends Exception {
    public int errorCode;

    public HttpStatusException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public HttpStatusException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public HttpStatusException(int errorCode, Throwable e) {
        super(e);
        this.errorCode = errorCode;
    }

    /**
     * Always throws and never returns. 4xx and 5xx keep their status as the code, 3xx map to 493
     * and all others map to 494; for example, 302 gives 493 and 200 gives 494.
     */
    public static HttpStatusException fromHttpResponse(int code, String message)
            throws HttpStatusException {
        final String msg = "Unhandled HTTP response: " + code + " " + message;
        if (code >= 400 && code < 600) {
            throw new HttpStatusException(code, msg);
        } else if (code >= 300 && code < 400) {
            throw new HttpStatusException(493, msg);
        } else {
            throw new HttpStatusException(494, msg);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }
}
