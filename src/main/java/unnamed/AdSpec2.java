package unnamed;

/**
 * A token ad to fetch: its id and the payload the server issued with it.
 */
public class AdSpec2 {

    private final String id;
    private final String payload;

    public AdSpec2(String id, String payload) {
        this.id = id;
        this.payload = payload;
    }

    public String getId() {
        return id;
    }

    public String getPayload() {
        return payload;
    }
}
