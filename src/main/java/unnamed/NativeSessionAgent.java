package unnamed;

import java.util.Map;

/**
 * Agent of a native ad: its verification scripts by id and the ad's content URL.
 */
public class NativeSessionAgent extends SessionAgent {

    private final Map<String, VerificationScript> scriptsById;
    private final String contentUrl;

    public NativeSessionAgent(Map<String, VerificationScript> scriptsById, String contentUrl) {
        this.scriptsById = scriptsById;
        this.contentUrl = contentUrl;
    }

    @Override
    public void init() {
        publish("init", "scripts=" + scriptsById.size() + " contentUrl=" + contentUrl);
    }
}
