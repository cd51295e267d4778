/*
 * Callers fill a request through Builder, whose setters write straight into one PostbackRequest.
 * build returns that same object rather than a copy, so setters called after build still change
 * the built request. A Builder therefore serves one request only.
 */
package unnamed;

import java.util.Map;

/**
 * A postback (a tracking URL to call): URL and backup URL, headers, parameters, extras, and
 * whether it is kept to be retried after a restart.
 */
public class PostbackRequest {

    private String url;
    private String backupUrl;
    /**
     * The maps are stored as passed, so later changes by the caller show through the getters. A
     * map that is never set stays null.
     */
    private Map<String, String> headers;
    private Map<String, String> parameters;
    private Map<String, Object> extras;
    private boolean persistent;
    private boolean consentEnabled;
    private String adId;

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getAdId() {
        return adId;
    }

    public static class Builder {
        /**
         * Created together with the builder, so every setter and build act on this single
         * instance.
         */
        private final PostbackRequest request = new PostbackRequest();

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setBackupUrl(String backupUrl) {
            request.backupUrl = backupUrl;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            request.headers = headers;
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            request.parameters = parameters;
            return this;
        }

        public Builder setExtras(Map<String, Object> extras) {
            request.extras = extras;
            return this;
        }

        public Builder setPersistent(boolean persistent) {
            request.persistent = persistent;
            return this;
        }

        public Builder setConsentEnabled(boolean consentEnabled) {
            request.consentEnabled = consentEnabled;
            return this;
        }

        public Builder setAdId(String adId) {
            request.adId = adId;
            return this;
        }

        /**
         * No field is required. Building with nothing set yields null strings and maps and false
         * flags.
         */
        public PostbackRequest build() {
            return request;
        }
    }
}
