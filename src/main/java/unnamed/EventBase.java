/*
 * Common dispatch path for events. dispatch checks three readiness conditions on the calling
 * thread and snapshots the bundle and the time. On ExecutorHelper's executor it then runs the
 * EventChecker validation and hands the event with its tag, priority and flags to
 * AlexProcessor.logEvent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import alex.processor.AlexProcessor;
import alex.processor.ExecutorHelper;
import app.analytics.checks.EventChecker;
import app.errors.ValidationException;

@SuppressLint("LongLogTag")
public class EventBase {

    public String tag;
    public int priority;
    public boolean realtime;
    public boolean persistent;

    public EventBase(String tag, int priority, boolean realtime, boolean persistent) {
        this.tag = tag;
        this.priority = priority;
        this.realtime = realtime;
        this.persistent = persistent;
    }

    public final void dispatch(final int eventId, final Bundle bundle, final int retryCount) {

        // Each check silently drops the event: no context, no service class set by
        // AnalyticsBootstrap, or no processor instance.
        if (AppContext3.getContext() == null) return;
        if (AnalyticsBootstrap.isServiceClassUnset()) return;
        if (AlexProcessor.getInstance() == null) return;

        // The clone is taken before queueing, so changes the caller makes to the bundle after
        // dispatch returns do not alter what is logged.
        final Bundle copy = bundle != null ? (Bundle) bundle.clone() : null;
        // The timestamp is the call time, not the time the worker runs.
        final long timestamp = System.currentTimeMillis();

        ExecutorHelper.executor.execute(new Runnable() {
            @Override
            public void run() {

                // Validation runs on the worker thread; missing app info also drops the event.
                if (isAllowed(eventId, copy) && AlexProcessor.getInstance().getAppInfo() != null) {
                    AlexProcessor.getInstance().logEvent(tag, eventId, copy, retryCount, priority, timestamp, realtime, persistent);
                }
            }
        });

    }

    /** The checks' verdict on the event; a refusal is false and is logged, not thrown on the worker. */
    static boolean isAllowed(int eventId, Bundle params) {
        try {
            return EventChecker.validateEvent(eventId, params);
        } catch (ValidationException e) {
            Log.w("EventFilter", "refused: " + e.getMessage());
            return false;
        }
    }
}
