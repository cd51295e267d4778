package unnamed;

import android.app.Application;
import android.os.Bundle;

import alex.config.AlexCallbacks;
import alex.processor.AlexProcessor;
import app.analytics.PrefsHelper;

/**
 * Facade of the analytics module: startup, loggers and the status callback. Events logged at
 * Level.NORMAL ask for an upload at once; Level.LOW waits for the next flush.
 */
public class EventLevel {

    public enum Level {
        NORMAL, LOW
    }

    /** The level whose events are sent at once. */
    public static class levels {
        public static Level level = Level.NORMAL;
    }

    /** Called when the module gathers the status record; the collector puts its pairs in. */
    public interface StatusCollector extends AlexCallbacks.StatusCallback {
        void onCollectStatus(Bundle status);

        @Override
        default void collectStatus(Bundle status) {
            onCollectStatus(status);
        }
    }

    private final String tag;

    private EventLevel(String tag) {
        this.tag = tag;
    }

    public static void init(Application application, Class<? extends ServerUrlConfig> serverUrls) {
        if (AppContext3.getContext() == null) {
            AppContext3.setContext(application);
        }
        AnalyticsBootstrap.init(application, serverUrls);
    }

    public static Event3 getLogger(String tag) {
        return Event3.create(tag);
    }

    public static EventLevel getInstance() {
        return new EventLevel(null);
    }

    public static EventLevel getInstance(String tag) {
        return new EventLevel(tag);
    }

    public static void setStatusCollector(StatusCollector collector) {
        if (AnalyticsBootstrap.initialized) {
            AlexProcessor.getInstance().registerCallback(collector);
        } else {
            AnalyticsBootstrap.pendingListeners.add(collector);
        }
    }

    public EventLevel log(int eventId, Bundle params) {
        getLogger(tag).dispatchNowWithBundle(eventId, params);
        return this;
    }

    public void setUserId(String userId) {
        PrefsHelper.getPrefsEditor().putString("_user_id", userId).apply();
    }
}
