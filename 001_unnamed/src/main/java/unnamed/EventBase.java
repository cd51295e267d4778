package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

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

        if (AppContext3.getContext() == null) return;
        if (AnalyticsBootstrap.isServiceClassUnset()) return;
        if (AnalyticsManager.getInstance() == null) return;

        final Bundle copy = bundle != null ? (Bundle) bundle.clone() : null;
        final long timestamp = System.currentTimeMillis();

        ExecutorHolder2.executor.execute(new Runnable() {
            @Override
            public void run() {

                if (EventFilter.isAllowed(eventId, copy) && AnalyticsManager.getInstance().getAppConfig() != null) {
                    AnalyticsManager.getInstance().logEvent(tag, eventId, copy, retryCount, priority, timestamp, realtime, persistent);
                }
            }
        });

    }
}
