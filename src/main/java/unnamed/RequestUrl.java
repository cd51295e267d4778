package unnamed;

/** The address of a monitored request. */
public class RequestUrl {
    private final String url;

    public RequestUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
