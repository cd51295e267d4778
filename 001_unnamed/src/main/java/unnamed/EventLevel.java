package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * Smallest form of the analytics facade (owned by the analytics module): an event logged here is
 * written to the log under its tag.
 */
public class EventLevel {

    final String tag;

    EventLevel(String tag) {
        this.tag = tag;
    }

    public static EventLevel getInstance(String tag) {
        return new EventLevel(tag);
    }

    public void log(int eventId, Bundle bundle) {
        Log.i(tag, eventId + " " + bundle);
    }
}
