/*
 * A mutable holder for one product query report: which ids were asked for, which came back, and
 * the result. toString prints the lists in List's bracket form, or "null" when unset.
 */
package unnamed;

import java.util.List;

/**
 * The report of one product-list query, filled by NavigationReporter.
 */
public class QueryRecord {
    public long timestamp;
    public String type;
    public List<String> asked;
    public List<String> answered;
    public int code;
    public String message;

    @Override
    public String toString() {
        return "products " + type + " asked " + asked + " answered " + answered + " at " + timestamp
                + " result " + code + " " + message;
    }
}
