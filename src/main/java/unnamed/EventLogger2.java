package unnamed;

import android.os.Bundle;
import android.util.Log;

import app.metrics.StatsReporter;

/**
 * The module's own reporting: numbered diagnostics (an upload refused while one runs, a failed
 * upload's status, a counter file that could not be read) and monitored HTTP requests go to the
 * log; events with an id go into the event queue through getInstance().
 */
public class EventLogger2 {

    private static final Reporter REPORTER = new Reporter();

    public static Reporter getInstance() {
        return REPORTER;
    }

    public static void log(int code) {
        logEvent(code, null);
    }

    public static void logEvent(int code) {
        logEvent(code, null);
    }

    public static void logEvent(int code, Bundle params) {
        Log.i("alex.sdk", "code " + code + (params == null ? "" : " " + params));
    }

    /** Sends the module's own events (daily count, token counters). */
    public static class Reporter {

        public void logEvent(int eventId) {
            logWithBundle(eventId, null);
        }

        public void logWithBundle(int eventId, Bundle params) {
            StatsReporter.getTracker().send(eventId, params);
        }

        public Reporter getTracker() {
            return this;
        }

        public Reporter getLogger() {
            return this;
        }
    }

    public static void log(String requestId, String baseUrl, byte state, int attemptCount, long openTime,
                           long handshakeTime, long bytes, long totalTime, String result, String errorMessage,
                           long dnsTime, long connectTime, long queueTime, long sendTime, long waitTime,
                           long receiveTime, String extra, String query) {
        Log.i("alex.request", requestId + " " + baseUrl + " state=" + state + " attempts=" + attemptCount
                + " bytes=" + bytes + " total=" + totalTime + "ms result=" + result + " error=" + errorMessage
                + " open=" + openTime + " handshake=" + handshakeTime + " dns=" + dnsTime + " connect="
                + connectTime + " queue=" + queueTime + " send=" + sendTime + " wait=" + waitTime
                + " receive=" + receiveTime + " extra=" + extra + " query=" + query);
    }
}
