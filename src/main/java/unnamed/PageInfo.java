package unnamed;

/**
 * Where in the game a purchase was started, for the purchase report.
 */
public class PageInfo {
    public final String source;
    public final String entrance;
    public final String innerEntrance;
    public final String publisherData;
    public String config;

    public PageInfo(String source, String entrance, String innerEntrance, String publisherData) {
        this.source = source;
        this.entrance = entrance;
        this.innerEntrance = innerEntrance;
        this.publisherData = publisherData;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
