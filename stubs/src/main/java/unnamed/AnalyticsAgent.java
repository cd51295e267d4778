// Stand-in for the analytics-tracking service's agent and the start of its SDK core (outside code
// that can't be had): the builder and static calls that startup's initFlurry makes. start keeps the
// key, does what the core does for this program's tracking files (it creates the monitors and
// subscribes the HandlerRegistry handlers to them, so that their frames reach EventHub, RoutingProxy
// and the stand-in Router), counts the launch, opens the session and tells the listener. logEvent
// routes each event as a REPORT frame.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AnalyticsAgent {

    static String apiKey;
    static boolean reportEnabled = true;
    static boolean logEnabled;
    static int logLevel;
    static long sessionTimeout;

    /** The bus and the monitors of the last start; the bus tells the monitors of state changes. */
    public static EventBus bus;
    public static ActivityLifecycleMonitor lifecycleMonitor;
    public static LocaleMonitor localeMonitor;
    public static TimeZoneMonitor timeZoneMonitor;
    public static NetworkMonitor networkMonitor;
    public static LocationMonitor locationMonitor;
    public static IdentityMonitor identityMonitor;
    public static PrimarySource primarySource;
    public static SecondarySource secondarySource;
    public static CombinedMonitor combinedMonitor;

    private AnalyticsAgent() {
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, Collections.<String, String>emptyMap());
    }

    public static void logEvent(String eventName, Map<String, String> params) {
        Map<String, String> events = new HashMap<String, String>();
        events.put(eventName, new JSONObject(params).toString());
        EventHub.getInstance().dispatch(new ReportRequest(new EventsPayload(events)));
    }

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    @SuppressWarnings("unchecked")
    static void startCore(Context context) {
        AppContextHolder.getInstance().setContext(context);
        HandlerRegistry handlers = HandlerRegistry.getInstance();
        bus = new EventBus();
        lifecycleMonitor = new ActivityLifecycleMonitor();
        lifecycleMonitor.subscribe(handlers.sessionHandler);
        localeMonitor = new LocaleMonitor();
        localeMonitor.subscribe(handlers.deviceHandler);
        timeZoneMonitor = new TimeZoneMonitor();
        timeZoneMonitor.subscribe(handlers.configHandler);
        networkMonitor = new NetworkMonitor(bus);
        networkMonitor.subscribe(handlers.statusHandler);
        locationMonitor = new LocationMonitor(bus);
        locationMonitor.subscribe(handlers.locationHandler);
        identityMonitor = new IdentityMonitor(bus);
        identityMonitor.subscribe(handlers.userIdHandler);
        primarySource = new PrimarySource();
        secondarySource = new SecondarySource();
        combinedMonitor = new CombinedMonitor(primarySource, secondarySource);
        combinedMonitor.subscribe(handlers.mapHandler);
        primarySource.subscribe(handlers.pageHandler);
        SdkContext.getInstance().logger.subscribe(handlers.logHandler);
        EventHub.getInstance().dispatch(LaunchCountRequest.increment());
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
            startCore(context);
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }
}
