// Stand-in for the analytics-tracking service's agent (outside code that can't be had): the builder
// and static calls that startup's initFlurry makes. start keeps the key, opens the session and tells
// the listener; logEvent records each event in the order logged.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsAgent {

    /** Each logged event as {name, params}, in the order logged. */
    public static final List<Object[]> LOGGED = Collections.synchronizedList(new ArrayList<Object[]>());

    static String apiKey;
    static boolean reportEnabled = true;
    static boolean logEnabled;
    static int logLevel;
    static long sessionTimeout;

    private AnalyticsAgent() {
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, Collections.<String, String>emptyMap());
    }

    public static void logEvent(String eventName, Map<String, String> params) {
        LOGGED.add(new Object[]{eventName, new HashMap<String, String>(params)});
    }

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public static final class Builder {
        private boolean logEnabled;
        private int logLevel;
        private long sessionTimeout;
        private AnalyticsListener listener;

        public Builder withLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public Builder withLogLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public Builder withSessionTimeout(long millis) {
            this.sessionTimeout = millis;
            return this;
        }

        public Builder withListener(AnalyticsListener listener) {
            this.listener = listener;
            return this;
        }

        public void start(Context context, String key) {
            apiKey = key;
            AnalyticsAgent.logEnabled = logEnabled;
            AnalyticsAgent.logLevel = logLevel;
            AnalyticsAgent.sessionTimeout = sessionTimeout;
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }
}
