package alex.event;

import android.util.Log;

import alex.processor.AlexProcessor;
import analytics.upload.UploadLauncher;
import app.analytics.PrefsHelper;
import org.alex.analytics.biz.core.domain.AppEvent;
import unnamed.AnalyticsEventService;
import unnamed.StatsCounterHandler;

/**
 * The event queue of AlexProcessor, on AnalyticsEventService's thread: an event at
 * EventLevel.levels.level asks for an upload, others are saved to a file one second after the last
 * one; triggers and commands upload what is queued and saved.
 */
public class EventWriter extends AnalyticsEventService {

    private static final String TAG = "alex.writer";

    private static final EventWriter INSTANCE = new EventWriter();

    public static EventWriter getInstance() {
        return INSTANCE;
    }

    @Override
    public String getThreadName() {
        return "alex.writer";
    }

    @Override
    public String getStorageKey() {
        return "alex_events";
    }

    @Override
    public int getBatchSize() {
        return 0;
    }

    public void post(Runnable task) {
        postTask(task);
    }

    /** Counts a named occurrence; the counters are sent as events when the sync is due. */
    public void count(String name) {
        StatsCounterHandler.recordEvent(name);
    }

    public void write(AppEvent event, int level) {
        postEvent(event, level);
    }

    public void onTrigger(String reason) {
        scheduleModuleSync(reason);
    }

    public void upload(String reason) {
        scheduleModuleSync(reason);
    }

    public void onForeground() {
        scheduleModuleSync("foreground");
    }

    public void onBackground() {
        flush();
    }

    /** Saves the queued events now. */
    public void flush() {
        handler.sendEmptyMessage(2);
    }

    public void flushPending() {
        flush();
    }

    public void cacheProcessTimes() {
        flush();
    }

    /** Sends the status record (host callbacks and collectors) on its own. */
    public void uploadHeartbeat() {
        post(new Runnable() {
            @Override
            public void run() {
                android.os.Bundle status = AlexProcessor.getInstance().collectStatus();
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

    public void trackUsageTime(String name, long usageTime) {
        postModuleTime(name, usageTime);
    }

    public void trackLiveTime(String name, long start, long end) {
        postModuleTimes(name, start, end);
    }

    public void storeScreenDuration(long duration) {
        postLastTimestamp(duration);
    }
}
