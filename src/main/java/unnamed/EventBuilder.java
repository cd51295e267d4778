/*
 * Event variant with settings a caller can change: lowerPriority, setDelay and the public
 * retryCount adjust it, and each dispatch adds the delay to the parameter bundle before
 * EventBase.dispatch sends it.
 */
package unnamed;

import android.os.Bundle;

public final class EventBuilder extends AbstractEvent {

    public int retryCount = 0;
    /**
     * -1 means no delay; attachDelay writes the value only when it is zero or more.
     */
    public long delayMillis = -1;

    public EventBuilder(String tag, int priority, boolean realtime, boolean persistent) {
        super(tag, priority, realtime, persistent);
    }

    private Bundle attachDelay(Bundle params) {
        // A non-null caller bundle gets the delay entry added in place rather than to a copy.
        Bundle result = params != null ? params : new Bundle();
        if (delayMillis >= 0L) {
            result.putLong(StringDecoder.decode(""), delayMillis);
        }
        return result;
    }

    public EventBuilder lowerPriority() {
        // Only NORMAL moves down to LOW; any other priority is left as it is.
        if (priority == EventLevel.Level.NORMAL.ordinal()) {
            priority = EventLevel.Level.LOW.ordinal();
        }
        return this;
    }

    public EventBuilder dispatchEvent(int eventSource) {
        return dispatchEventWithBundle(eventSource, null);
    }

    public EventBuilder dispatchEventWithBundle(int eventType, Bundle params) {
        Bundle result = attachDelay(params);
        dispatch(eventType, result, retryCount);
        return this;
    }

    public EventBuilder setTag(String delayTag) {
        TagRegistry.register(delayTag);
        return this;
    }

    public EventBuilder setDelay(String tag) {
        // A negative lookup result keeps the previous delay, so once set, the delay is never reset
        // to -1 here.
        long delay = TagRegistry.lookupDelay(tag);
        if (delay >= 0) {
            delayMillis = delay;
        }
        return this;
    }
}
