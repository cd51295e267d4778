/*
 * Abstract base that only forwards an event's tag, priority, realtime and persistent flags to
 * EventBase.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("LongLogTag")
public abstract class AbstractEvent extends EventBase {

    public AbstractEvent(String tag, int priority, boolean realtime, boolean persistent) {
        super(tag, priority, realtime, persistent);
    }
}
