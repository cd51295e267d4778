// Stand-in for the analytics-tracking service's event call as SylaTecForeignSDK names it: both forms
// hand the event to the stand-in AnalyticsAgent.
package unnamed;

import java.util.Map;

public final class FlurryLogger {

    private FlurryLogger() {
    }

    public static void logEvent(String eventName) {
        AnalyticsAgent.logEvent(eventName);
    }

    public static void logEvent(String eventName, Map<String, String> params) {
        AnalyticsAgent.logEvent(eventName, params);
    }
}
