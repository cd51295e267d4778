package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/** Times from a tag's register (EventBuilder.setTag) to its lookup (EventBuilder.setDelay). */
public class TagRegistry {

    private static final ConcurrentHashMap<String, Long> starts = new ConcurrentHashMap<>();

    public static void register(String tag) {
        starts.put(tag, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since the tag was registered, or -1 for a tag never registered. */
    public static long lookupDelay(String tag) {
        Long start = starts.get(tag);
        return start == null ? -1 : SystemClock.elapsedRealtime() - start;
    }
}
