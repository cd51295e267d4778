/*
 * Collects request settings through setters that each return this, so calls chain, and the getters
 * hand the same values back. Nothing is checked or copied: the maps and the body are stored by
 * reference, so changing them after setting them changes the request. Unset fields keep their
 * defaults: null for the URLs, method, maps, body and default response, -1 for the timeout, 0
 * retries, 0 delay and encryption off.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Map;

/**
 * One HTTP request of the ad SDK as PostbackRequester sends it, built by chained setters: the URL
 * (and a backup URL), method, query parameters, headers, JSON body, the response to hand on when
 * the reply is empty (its type also selects how a reply is parsed), timeout and retries.
 */
public class AdRequestBuilder<T> {

    protected final SdkContext sdk;
    private String endpoint;
    private String backupUrl;
    private String httpMethod;
    private Map<String, String> parameters;
    private Map<String, String> headers;
    private JSONObject body;
    private T defaultResponse;
    /**
     * Stays -1 until setTimeoutMillis is called, so a reader can tell an unset timeout from one
     * that was set.
     */
    private int timeoutMillis = -1;
    private int retryAttempts;
    private int retryDelayMillis;
    private boolean encrypt;
    /**
     * No setter writes this private field, so getExtraParamValue returns -1 for every request.
     */
    private int extraParamValue = -1;

    public AdRequestBuilder(SdkContext sdk) {
        this.sdk = sdk;
    }

    public AdRequestBuilder<T> setUrl(String url) {
        this.endpoint = url;
        return this;
    }

    public AdRequestBuilder<T> setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
        return this;
    }

    public AdRequestBuilder<T> setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public AdRequestBuilder<T> setQueryParameters(Map<String, String> parameters) {
        this.parameters = parameters;
        return this;
    }

    public AdRequestBuilder<T> setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public AdRequestBuilder<T> setBody(JSONObject body) {
        this.body = body;
        return this;
    }

    /**
     * The type of this value is the generic parameter, e.g. JSONObject for AdRequest.
     */
    public AdRequestBuilder<T> setEmptyResponse(T defaultResponse) {
        this.defaultResponse = defaultResponse;
        return this;
    }

    public AdRequestBuilder<T> setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public AdRequestBuilder<T> setRetryAttempts(int retryAttempts) {
        this.retryAttempts = retryAttempts;
        return this;
    }

    public AdRequestBuilder<T> setRetryDelayMillis(int retryDelayMillis) {
        this.retryDelayMillis = retryDelayMillis;
        return this;
    }

    /**
     * Only stores the flag; shouldEncrypt returns it unchanged.
     */
    public AdRequestBuilder<T> setEncodingEnabled(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    /**
     * Returns the same instance, not a copy, so setter calls made after build still change what
     * build returned; AdRequest overrides it only to narrow the return type.
     */
    public AdRequestBuilder<T> build() {
        return this;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public JSONObject getBody() {
        return body;
    }

    public T getDefaultResponse() {
        return defaultResponse;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getRetryAttempts() {
        return retryAttempts;
    }

    public int getRetryDelayMillis() {
        return retryDelayMillis;
    }

    public boolean shouldEncrypt() {
        return encrypt;
    }

    public int getExtraParamValue() {
        return extraParamValue;
    }

    /**
     * Both this and shouldRecordResponseInfo return true here; a subclass can override them to
     * turn that step off.
     */
    public boolean shouldProcessResponse() {
        return true;
    }

    public boolean shouldRecordResponseInfo() {
        return true;
    }
}
