/*
 * Builds a JSON-reply request through a Builder that is itself the request. The setters that
 * Builder overrides return the Builder, so calls chain. build() hands back that same object, so
 * the builder and the request stay one instance.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A request whose reply is JSON; its builder's setters chain to build().
 */
public class ImmutableJsonRequest extends AdRequestBuilder<JSONObject> {

    ImmutableJsonRequest(SdkContext sdk) {
        super(sdk);
    }

    public static Builder builder(SdkContext sdk) {
        return new Builder(sdk);
    }

    public static class Builder extends ImmutableJsonRequest {

        Builder(SdkContext sdk) {
            super(sdk);
        }

        @Override
        public Builder setEmptyResponse(JSONObject emptyResponse) {
            super.setEmptyResponse(emptyResponse);
            return this;
        }

        @Override
        public Builder setTimeoutMillis(int timeoutMillis) {
            super.setTimeoutMillis(timeoutMillis);
            return this;
        }

        @Override
        public ImmutableJsonRequest build() {
            // No copy is made here, so setter calls made after build() act on the returned request
            // as well.
            return this;
        }
    }
}
