/*
 * Starts the analytics pipeline once per process. init registers a tracker that routes user ids
 * and events into EventLevel, confirms the config class can be instantiated, and then calls
 * registerAndStart. registerAndStart installs a RequestMonitor listener that flattens each
 * finished network request into one EventLogger2 record, hands queued StatusCollector callbacks to
 * AlexProcessor, initializes AlexProcessor with the config class name and sends a heartbeat. If
 * that start fails, one retry runs on ExecutorHelper's executor two seconds later. The static
 * serviceClass field is what EventBase checks before it dispatches anything.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;

import alex.processor.AlexProcessor;
import alex.processor.ExecutorHelper;
import bolts.Continuation;
import bolts.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnalyticsBootstrap {
    /**
     * Set inside the synchronized block, so a second init call returns early; it is set before
     * registerAndStart runs, so calling init again after a failed start does not start anything.
     */
    public static boolean initialized;
    public static Class<? extends ServerUrlConfig> serviceClass;
    /**
     * StatusCollector callbacks gathered before start; registerAndStart registers each one with
     * AlexProcessor and then empties the list.
     */
    public static List<EventLevel.StatusCollector> pendingListeners = new ArrayList<>();
    public static void init(final Application application, final Class<? extends ServerUrlConfig> serviceClass) {

        synchronized (AnalyticsBootstrap.class) {
            if (initialized) return;

            ProviderRegistry.register(new ProviderRegistry.EventTracker() {
                @Override
                public void onUserId(String userId) {
                    EventLevel.getInstance().setUserId(userId);
                }

                @Override
                public void onEvent(String token, int eventSource, Bundle params) {
                    EventLevel.getLogger(token).dispatchNowWithBundle(eventSource, params);
                }
            });

            if (serviceClass != null) {
                try {
                    // Reflectively creates the config class, which needs an accessible no-arg
                    // constructor; any failure throws a RuntimeException before initialized is
                    // set.
                    Class.forName(serviceClass.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }
            }
            initialized = true;
        }

        // Assigned outside the lock, so isServiceClassUnset stays true until this line runs even
        // though initialized is already true.
        AnalyticsBootstrap.serviceClass = serviceClass;
        boolean registered = AnalyticsBootstrap.registerAndStart(application, serviceClass);

        if (!registered) {
            // A single retry: after 2000 ms the continuation calls restart once and ignores its
            // result.
            Task.delay(2000).continueWith(new Continuation<Void, Void>() {
                public Void restartAfterDelay(Task<Void> task) throws Exception {
                    AnalyticsBootstrap.restart(application, serviceClass);
                    return null;
                }

                @Override
                public Void then(Task<Void> task) throws Exception {
                    return restartAfterDelay(task);
                }
            }, ExecutorHelper.executor);
        }
    }

    public static boolean isServiceClassUnset() {
        return serviceClass == null;
    }

    public static boolean registerAndStart(final Application application, Class<? extends ServerUrlConfig> serviceClass) {

        // The listener is replaced on every call, including the delayed retry, and turns each
        // finished request into one flat log record.
        RequestMonitor.setListener(new RequestListener() {
            @Override
            public void onRequestFinished(RequestRecord record) {
                String requestId = String.valueOf(record.requestId);
                RequestUrl url = record.url;
                String urlString;
                if (url == null) {
                    urlString = StringDecoder.decode("");
                } else {
                    urlString = url.toString();
                }
                String baseUrl;
                String query;
                // Split the URL at '?' (63) into its address and query parts.
                if (urlString.contains(StringDecoder.decode(""))) {
                    // The query is the remainder only when at least one character follows the
                    // split point, so "h/p?a=1" gives baseUrl "h/p" and query "a=1", while "h/p?"
                    // (length 4, base 3, difference 1) takes the decoded default.
                    baseUrl = urlString.substring(0, urlString.indexOf(63));
                    query = urlString.length() - baseUrl.length() > 1 ? urlString.substring(urlString.indexOf(63) + 1, urlString.length())
                            : StringDecoder.decode("");
                } else {
                    baseUrl = urlString;
                    query = "";
                }
                String result = StringDecoder.decode(record.successful ? "" : "");
                IOException error = record.error;
                String errorMessage = error == null ? StringDecoder.decode("") : error.getMessage();
                int attemptCount = record.attempts.size();
                long totalTime = record.totalTime;
                String extra = String.valueOf(record.extra);
                long openTime = 0L;
                long handshakeTime = 0L;
                long bytes = 0L;
                long dnsTime = 0L;
                long connectTime = 0L;
                long queueTime = 0L;
                long sendTime = 0L;
                long waitTime = 0L;
                long receiveTime = 0L;
                // -100 remains the state when the record has no attempts, and all the sums then
                // stay 0.
                byte state = -100;
                // Sum the metrics of every attempt; the state is taken from the last one.
                for (RequestRecord.Attempt attempt : record.attempts) {
                    state = attempt.state;
                    bytes += attempt.bytes;
                    for (RequestRecord.Connection connection : attempt.connections) {
                        // Connection times are summed across every connection of every attempt,
                        // not just the last one.
                        openTime += connection.openTime;
                        handshakeTime += connection.handshakeTime;
                    }
                    for (RequestRecord.Timing timing : attempt.timings) {
                        queueTime += timing.queueTime;
                        dnsTime += timing.dnsTime;
                        connectTime += timing.connectTime;
                        receiveTime += timing.receiveTime;
                        sendTime += timing.sendTime;
                        waitTime += timing.waitTime;
                    }
                }
                // Argument order must match EventLogger2.log's parameter list; many of these are
                // longs, so swapping two of them would still compile.
                EventLogger2.log(requestId, baseUrl, state, attemptCount, openTime, handshakeTime, bytes, totalTime, result, errorMessage, dnsTime, connectTime, queueTime, sendTime, waitTime, receiveTime, extra, query);
            }
        });

        for (EventLevel.StatusCollector statusCollector : pendingListeners) {
            AlexProcessor.getInstance().registerCallback(statusCollector);
        }
        // Cleared after registration so the delayed retry does not register the same collectors a
        // second time.
        pendingListeners.clear();

        boolean started = false;

        // An exception from init or from the heartbeat leaves started false, which skips sync
        // scheduling and makes init schedule its delayed retry.
        try {
            AlexProcessor.getInstance().init(serviceClass.getName());
            sendHeartbeat();
            started = true;
        } catch (Exception ex) {
        }

        if (started) {
            SyncScheduler.scheduleSync(application);
        }

        return started;

    }

    /**
     * Delegates unchanged to registerAndStart; the delayed retry in init goes through here.
     */
    public static boolean restart(final Application application, Class serviceClass) {
        return registerAndStart(application, serviceClass);
    }

    public static void sendHeartbeat() {
        Bundle params = new Bundle();
        // Puts the integer 4 and the current process name under decoded keys, then passes the
        // bundle to AlexProcessor.handleRemoteCommand.
        params.putInt(StringDecoder.decode(""), 4);
        String processName = ProcessNameUtil.getProcessName();
        params.putString(StringDecoder.decode(""), processName);
        AlexProcessor.getInstance().handleRemoteCommand(params);
    }
}
