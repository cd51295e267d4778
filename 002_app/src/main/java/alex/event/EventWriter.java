package alex.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import alex.config.EventCodes;
import alex.processor.AlexProcessor;
import analytics.upload.EventBatch;
import analytics.upload.ReportEventParser;
import analytics.upload.ReportEventRequest;
import analytics.upload.UploadLauncher;
import analytics.upload.UploadSource;
import app.analytics.DeviceInfo;
import app.analytics.EventFileStore;
import app.analytics.PrefsHelper;
import app.analytics.UsageStatsStore;
import app.base.AppContext;
import app.http.HttpTask;
import app.http.UploadResult;
import app.consent.ConsentChecker;
import org.alex.analytics.biz.core.domain.AppEvent;
import unnamed.EventLevel;

/**
 * The event queue. Every call is handled in turn on the writer's own thread: events are held in
 * memory, saved to a file one second after the last one, and sent in a batch when an upload is
 * asked for (an event at EventLevel.levels.level, a trigger, a command). A batch that is not sent
 * goes back to the file.
 */
public class EventWriter {

    private static final String TAG = "alex.writer";
    private static final int MAX_PENDING = 1000;

    private static final EventWriter INSTANCE = new EventWriter("alex.writer", "alex_events");

    public static EventWriter getInstance() {
        return INSTANCE;
    }

    public final String storageKey;
    public final List<AppEvent> pending = new ArrayList<>();
    public final Handler handler;
    private final Runnable persistTask = new Runnable() {
        @Override
        public void run() {
            persist();
        }
    };

    protected EventWriter(String threadName, String storageKey) {
        this.storageKey = storageKey;
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void count(final String name) {
        post(new Runnable() {
            @Override
            public void run() {
                PrefsHelper.putInt(name, PrefsHelper.getInt2(name, 0) + 1);
            }
        });
    }

    public void onForeground() {
        onTrigger("foreground");
    }

    public void onBackground() {
        flush();
    }

    public void onTrigger(String reason) {
        upload(reason);
    }

    public void write(final AppEvent event, final int level) {
        post(new Runnable() {
            @Override
            public void run() {
                if (pending.size() >= MAX_PENDING) {
                    pending.remove(0);
                }
                pending.add(event);
                UsageStatsStore.setProcessFlag(event.getModuleName(), false);
                UsageStatsStore.setProcessExposed(event.getModuleName(), true);
                // Once a usage, live-time or screen-on event is queued, its counters start over.
                int id = event.getEventName();
                if (id == EventCodes.APP_USAGE_TIME || id == EventCodes.PROCESS_USAGE_TIME) {
                    UsageStatsStore.resetAppUsageTime();
                } else if (id == EventCodes.APP_LIVE_TIME) {
                    UsageStatsStore.clearAliveTimeRecords();
                } else if (id == EventCodes.SCREEN_ON_TIME) {
                    UsageStatsStore.resetSessionScreenOnTime();
                }
                if (level == EventLevel.levels.level.ordinal()) {
                    send("realtime");
                } else {
                    handler.removeCallbacks(persistTask);
                    handler.postDelayed(persistTask, 1000);
                }
            }
        });
    }

    public void flush() {
        post(persistTask);
    }

    public void flushPending() {
        flush();
    }

    public void cacheProcessTimes() {
        flush();
    }

    public void upload(final String reason) {
        post(new Runnable() {
            @Override
            public void run() {
                send(reason);
            }
        });
    }

    /** Sends the status record (host callbacks and collectors) on its own. */
    public void uploadHeartbeat() {
        post(new Runnable() {
            @Override
            public void run() {
                Bundle status = AlexProcessor.getInstance().collectStatus();
                PrefsHelper.putInt("_count_hb_t", PrefsHelper.getInt2("_count_hb_t", 0) + 1);
                if (status.isEmpty()) {
                    return;
                }
                UploadLauncher.upload(status, AlexProcessor.getInstance().getAppInfo(),
                        new UploadLauncher.UploadCallback() {
                            @Override
                            public void onUploadFinished(int code) {
                                Log.i(TAG, "status record sent: " + code);
                            }
                        });
            }
        });
    }

    public void trackUsageTime(final String name, final long usageTime) {
        post(new Runnable() {
            @Override
            public void run() {
                UsageStatsStore.addProcessUsageTime(name, usageTime);
            }
        });
    }

    public void trackLiveTime(final String name, final long start, final long end) {
        post(new Runnable() {
            @Override
            public void run() {
                UsageStatsStore.addAliveTimeRecord(name, start, end);
            }
        });
    }

    public void storeScreenDuration(final long duration) {
        post(new Runnable() {
            @Override
            public void run() {
                UsageStatsStore.addSessionScreenOnTime(duration);
            }
        });
    }

    /** On the writer's thread: moves the events in memory to the file. */
    public void persist() {
        if (EventFileStore.persistEvents(pending, storageKey)) {
            pending.clear();
        }
    }

    /** On the writer's thread: sends what is in memory and in the file, or keeps it on failure. */
    public void send(String reason) {
        List<AppEvent> batch = new ArrayList<>(EventFileStore.readEvents(storageKey));
        batch.addAll(pending);
        pending.clear();
        if (batch.isEmpty()) {
            return;
        }
        boolean sent = ConsentChecker.isAllowed(AppContext.getContext()) && sendBatch(batch);
        Log.i(TAG, "send(" + reason + "): " + batch.size() + " events, sent=" + sent);
        if (!sent) {
            EventFileStore.persistEvents(batch, storageKey);
        }
    }

    private boolean sendBatch(List<AppEvent> batch) {
        Context context = AppContext.getContext();
        try {
            UploadSource source = new EventBatch(batch, null, DeviceInfo.createUniqueId(context), 0);
            ReportEventRequest request = new ReportEventRequest(context, AlexProcessor.getInstance().getAppInfo(), source);
            UploadResult<Object> result = new HttpTask<>(context, request, new ReportEventParser(context, source)).execute();
            return result.status == 0;
        } catch (RuntimeException e) {
            Log.e(TAG, "send failed", e);
            return false;
        }
    }
}
