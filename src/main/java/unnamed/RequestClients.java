package unnamed;

/**
 * Builds the update requester from its settings. The update server's address is not in the
 * files: the url stays empty unless a caller sets it.
 */
public final class RequestClients {

    public static class ClientConfig {
        public String url;
        public int timeoutMs = 15000;
    }

    public static class RequestClient {
        public final ClientConfig config;

        public RequestClient(ClientConfig config) {
            this.config = config;
        }

        public RequestClient build() {
            return this;
        }

        public UpdateRequester create() {
            return new UpdateRequester(config);
        }
    }
}
