/*
 * Builder of a JSON request, handing URLs, headers, method, body and retries to the base builder
 * and returning itself for chaining. Extra post parameters are kept apart and merged into the body
 * only when build runs.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * A JSON request with a primary URL (prefix) and a backup URL (suffix); its post parameters are
 * added to the body.
 */
public class HttpRequest extends AdRequestBuilder<JSONObject> {

    /**
     * Starts empty, so build adds nothing unless parameters are set.
     */
    private JSONObject postParameters = new JSONObject();

    private HttpRequest(SdkContext sdk) {
        super(sdk);
        // A reply with no content is answered with an empty JSON object.
        setEmptyResponse(new JSONObject());
    }

    public static HttpRequest builder(SdkContext sdk) {
        return new HttpRequest(sdk);
    }

    public HttpRequest setUrlPrefix(String url) {
        setUrl(url);
        return this;
    }

    public HttpRequest setUrlSuffix(String url) {
        setBackupUrl(url);
        return this;
    }

    @Override
    public HttpRequest setHeaders(Map<String, String> headers) {
        super.setHeaders(headers);
        return this;
    }

    @Override
    public HttpRequest setHttpMethod(String method) {
        super.setHttpMethod(method);
        return this;
    }

    @Override
    public HttpRequest setBody(JSONObject body) {
        super.setBody(body);
        return this;
    }

    /**
     * Replaces any earlier parameters as a whole rather than adding to them.
     */
    public HttpRequest setPostParameters(JSONObject parameters) {
        this.postParameters = parameters;
        return this;
    }

    public HttpRequest setRetryCount(int retries) {
        setRetryAttempts(retries);
        return this;
    }

    @Override
    public HttpRequest build() {
        JSONObject body = getBody();
        // With no body, the post parameters are dropped rather than sent.
        if (body != null) {
            // Merging happens only here, so setBody and setPostParameters must be called before
            // build.
            for (Iterator<String> it = postParameters.keys(); it.hasNext(); ) {
                String key = it.next();
                JsonHelper.put(body, key, postParameters.opt(key));
            }
        }
        return this;
    }
}
