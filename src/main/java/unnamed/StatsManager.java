/*
 * Keeps counters in an EnumMap guarded by the instance lock, and treats a missing key as 0.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The ad SDK's counters, by StatsKey; each starts at 0.
 */
public class StatsManager {

    private final Map<StatsKey, Long> counters = new EnumMap<>(StatsKey.class);

    /**
     * get and set take the same lock that increment already holds, so the read and the write
     * happen as one step.
     */
    public synchronized void increment(StatsKey key) {
        set(key, get(key) + 1);
    }

    public synchronized long get(StatsKey key) {
        Long value = counters.get(key);
        return value != null ? value : 0;
    }

    public long getCounter(StatsKey key) {
        return get(key);
    }

    public synchronized void set(StatsKey key, long value) {
        counters.put(key, value);
    }

    public synchronized void reset(StatsKey key) {
        counters.remove(key);
    }
}
