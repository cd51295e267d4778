/*
 * Holds one int of policy flags; withValue returns the same object, so create().withValue(n) can
 * be chained.
 */
package app.http;

/** A request's policy flags (NetworkRequest.createPolicy). */
public class RequestOptions {
    public int value;

    public static RequestOptions create() {
        return new RequestOptions();
    }

    public RequestOptions withValue(int value) {
        this.value = value;
        return this;
    }
}
