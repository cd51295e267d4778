package unnamed;

import android.util.Log;

/** Writes each monitored HTTP request (AnalyticsBootstrap's RequestListener) to the log. */
public class EventLogger2 {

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
