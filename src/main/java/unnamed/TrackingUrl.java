package unnamed;

/**
 * A native ad's tracking URL, with the text shown beside it (the privacy notice) if any.
 */
public class TrackingUrl {

    private final String url;
    private final String extra;

    public TrackingUrl(String url, String extra) {
        this.url = url;
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return url;
    }
}
