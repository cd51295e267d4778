/*
 * Event handle at NORMAL priority: create rejects an empty tag, dispatchNow and
 * dispatchNowWithBundle send through EventBase.dispatch with a retry count of 0, and toBuilder
 * copies the settings into an EventBuilder.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import alex.processor.AlexProcessor;
import alex.processor.ExecutorHelper;

public class Event3 extends AbstractEvent {

    public Event3(String tag, int priority, boolean realtime, boolean persistent) {
        super(tag, priority, realtime, persistent);
    }

    public static Event3 createDefault() {
        return create(StringDecoder.decode(""), false, true);
    }

    public static Event3 create(String tag) {
        return create(tag, false, true);
    }

    /**
     * The third argument becomes the persistent flag in EventBase; a null or empty tag throws
     * before any object is built.
     */
    public static Event3 create(String tag,boolean realtime,boolean allowRepeat){
        if(TextUtils.isEmpty(tag)){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        return new Event3(tag, EventLevel.Level.NORMAL.ordinal(), realtime,allowRepeat);
    }

    public Event3 dispatchNow(int eventId) {
        // A null bundle and retry count 0, so the worker sees no parameters.
        dispatch(eventId, null, 0);
        return this;
    }

    public Event3 dispatchNowWithBundle(int eventId, Bundle params){
        dispatch(eventId,params,0);
        return this;
    }

    public EventBuilder toBuilder(){
        // Copies the current tag, priority and flags, so later changes to the builder do not
        // affect this event.
        return new EventBuilder(tag,priority,realtime,persistent);
    }

    public  void cancel(final String tag){
        // Runs on the shared executor so the caller never blocks; it counts the tag passed in, not
        // this event's own tag.
        ExecutorHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                AlexProcessor.getInstance().countEvent(tag);
            }
        });
    }
}
