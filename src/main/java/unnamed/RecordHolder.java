package unnamed;

/**
 * A product as the product lists give it to Unity: the product, and its owned purchase or null.
 */
public class RecordHolder {
    private final EntitlementHolder record;
    private final RecordSummary summary;

    public RecordHolder(EntitlementHolder record, RecordSummary summary) {
        this.record = record;
        this.summary = summary;
    }

    public EntitlementHolder getRecord() {
        return record;
    }

    public RecordSummary getSummary() {
        return summary;
    }
}
