package app.http;

/**
 * What a request gave: status 0 when the parser accepted the reply, 1 when it refused it, -1 when
 * the request failed, -2 on an HTTP error code, -3 when the reply could not be read.
 */
public class UploadResult<T> {
    public final int status;
    public final T result;

    public UploadResult(int status, T result) {
        this.status = status;
        this.result = result;
    }

    public UploadResult(T result) {
        this(Boolean.FALSE.equals(result) ? 1 : 0, result);
    }

    @Override
    public String toString() {
        return "UploadResult{status=" + status + ", result=" + result + "}";
    }
}
