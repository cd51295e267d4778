package unnamed;

/**
 * A record of samples, each with two times (start and end), that SystemUtils checks.
 */
public final class ItemRecord {
    private final long[] times;
    private final int[] samples;

    public ItemRecord(long[] times, int[] samples) {
        this.times = times;
        this.samples = samples;
    }

    public long[] getTimes() {
        return times;
    }

    public int[] getSamples() {
        return samples;
    }
}
