package unnamed;

import android.os.Bundle;

/** Where the analytics module registers itself for the SDK's other modules (AnalyticsBootstrap). */
public class ProviderRegistry {

    /** Takes user ids and events from the other modules into the analytics module. */
    public interface EventTracker {
        void onUserId(String userId);

        void onEvent(String token, int eventSource, Bundle params);
    }

    private static volatile EventTracker eventTracker;

    public static void register(EventTracker tracker) {
        eventTracker = tracker;
    }

    public static EventTracker getEventTracker() {
        return eventTracker;
    }
}
