/*
 * A plain mutable holder for one purchase report. Its public fields are set directly, and toString
 * flattens them into one log line that leaves out the page part when no page was set.
 */
package unnamed;

/**
 * The report of one purchase flow, filled by ReportFactory.
 */
public class PageLoadRecord {
    public PageInfo page;
    public String productId;
    public String orderId;
    public String trackInfo;
    public int resultCode;
    public String resultMessage;
    public int responseCode;
    public String responseMessage;

    @Override
    public String toString() {
        // Null fields print as "null". For example, productId "gem" with nothing else set and no
        // page gives "purchase gem order null track null result 0 null response 0 null".
        return "purchase " + productId + " order " + orderId + " track " + trackInfo
                + (page == null ? "" : " from " + page.source + "/" + page.entrance + "/" + page.innerEntrance)
                + " result " + resultCode + " " + resultMessage + " response " + responseCode + " " + responseMessage;
    }
}
