/*
 * Collects analytics events and usage-time records on one background HandlerThread and uploads the
 * events in batches. Public post and schedule methods wrap their arguments in Message objects, and
 * handleMessage routes each one by its what code to a private step, so pending events and usage
 * records change only on that thread. A stored event is either uploaded soon when the network is
 * up or written to file storage after a short delay. An upload merges memory and file events into
 * sendingEvents and runs the HTTP request on ExecutorHelper.executor. The sending flag lets one
 * upload run at a time, and a refused batch moves to failedEvents and is then written to file
 * storage.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import alex.processor.AlexProcessor;
import alex.processor.ExecutorHelper;
import analytics.upload.EventBatch;
import analytics.upload.ReportEventParser;
import analytics.upload.ReportEventRequest;
import app.analytics.DeviceInfo;
import app.analytics.EventFileStore;
import app.analytics.ParamChecker;
import app.analytics.PrefsHelper;
import app.analytics.UsageStatsStore;
import app.http.HttpTask;
import app.http.UploadResult;
import app.metrics.AlexInstanceInfo;
import org.alex.analytics.biz.core.domain.AppEvent;

public abstract class AnalyticsEventService extends AnalyticsBase {
    /**
     * Events stored by message 1 and not yet uploaded or written to file; only the handler thread
     * changes it.
     */
    public List<AppEvent> pendingEvents = Collections.synchronizedList(new ArrayList<AppEvent>());
    /**
     * Batch being uploaded: filled on the handler thread and cleared by the send callback on the
     * executor thread, so both threads reach it through the synchronized wrapper.
     */
    public List<AppEvent> sendingEvents = Collections.synchronizedList(new ArrayList<AppEvent>());
    /**
     * Events from a refused upload, kept until message 10 writes them to file storage.
     */
    public List<AppEvent> failedEvents = Collections.synchronizedList(new ArrayList<AppEvent>());
    /**
     * True from the start of a send until its callback runs; while it is set, new sends are
     * refused and stored events wait in pendingEvents.
     */
    public AtomicBoolean sending = new AtomicBoolean(false);
    public Handler handler;
    public final String eventKey = StringDecoder.decode("nPw5kGkBV+b/NGvIf7x06A");
    public final String typeKey = StringDecoder.decode("LmV6agwxK0NuXkKFZLu1kw");

    public AnalyticsEventService(){
        // Every handled message runs on this thread in arrival order, so the handler steps below
        // never overlap each other.
        HandlerThread thread = new HandlerThread(getThreadName());
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, so thread.start must
        // come first.
        Looper looper = thread.getLooper();
        createHandler(looper);
        // The stats counter handler shares this looper and therefore this thread.
        StatsCounterHandler.start(AppContext3.getContext(), looper);
    }

    private void createHandler(final Looper looper) {
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                // Any what code not listed here is ignored.
                switch (message.what) {
                    case 1:
                        storeEventMessage(message);
                        break;
                    case 2:
                        clearPendingEvents();
                        break;
                    case 3:
                        uploadPendingEvents(message.getData());
                        break;
                    case 5:
                        scanStatsCounter();
                        break;
                    case 10:
                        clearFailedEvents();
                        break;
                    case 12:
                        setUserIdentifier(message.getData());
                        break;
                    case 13:
                        saveModuleTimestamp(message.getData());
                        break;
                    case 15:
                        reportDailyCount();
                        break;
                    case 16:
                        persistModuleTimes(message.getData());
                        break;
                    case 17:
                        storeLastTimestamp(message.getData());
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void storeEventMessage(Message message) {
        AppEvent event = (AppEvent) message.getData().getSerializable(StringDecoder.decode("nPw5kGkBV+b/NGvIf7x06A"));
        int level = message.getData().getInt(StringDecoder.decode("LmV6agwxK0NuXkKFZLu1kw"));
        if (event != null) {
            // Drops the oldest event once more than 1000 are held, so the list tops out at 1001;
            // with 1001 queued, index 0 is removed before the new event is added.
            if (pendingEvents.size() > 1000) {
                pendingEvents.remove(0);
            }
            pendingEvents.add(event);
            updateModuleFlag(event.getModuleName(), false);
            updateAltModuleFlag(event.getModuleName(), true);
        }
        // Runs even when the message carried no event, and scans the whole pending list rather
        // than just the new event.
        applyEventFlags(pendingEvents);
        // Events of this level ask for a prompt upload: with a network, message 3 runs in 500 ms;
        // without one, the list is written to file in 1 s.
        if (level == EventLevel.levels.level.ordinal()) {
            // While an upload is in flight nothing is scheduled; the event stays pending until a
            // later message schedules work.
            if (sending.get())
                return;
            if (NetworkUtils.isNetworkConnected(AppContext3.getContext())) {
                scheduleModuleCheck(StringDecoder.decode("DHlkM9Ux33xkfbXz/pI7KQ"));
            } else {
                scheduleFlush();
            }
        } else {
            if (sending.get())
                return;
            // Other levels are only written to file storage after the flush delay.
            scheduleFlush();
        }
    }

    private void scheduleFlush() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        // Removing the queued flush first debounces it: three events within one second lead to one
        // write, one second after the last.
        handler.removeMessages(2);
        handler.sendMessageDelayed(msg, 1000);
    }

    private void updateModuleFlag(String name, boolean flag) {
        // Writes only on change, sparing a store write for every event of a module already in that
        // state.
        if (flag != UsageStatsStore.isProcessFlagSet(name)) {
            UsageStatsStore.setProcessFlag(name, flag);
        }
    }

    /**
     * Each of the three groups of event codes triggers its reset at most once per call, however
     * many matches are queued; because the whole list is scanned, a matching event repeats its
     * reset on every later stored event until it leaves the list by upload or file write.
     */
    private void applyEventFlags(List<AppEvent> pendingEvents) {
        boolean first = false;
        boolean next = false;
        boolean last = false;
        for (AppEvent event : pendingEvents) {
            if (event.getEventName() == 67293045 || event.getEventName() == 67279221) {
                first = true;
            }

            if (event.getEventName() == 67292789) {
                next = true;
            }

            if (event.getEventName() == 67289461) {
                last = true;
            }
        }

        if (first) {
            UsageStatsStore.resetAppUsageTime();
        }

        if (next) {
            UsageStatsStore.clearAliveTimeRecords();
        }

        if (last) {
            UsageStatsStore.resetSessionScreenOnTime();
        }
    }

    private void uploadPendingEvents(Bundle data) {
        if (data != null) {
            // Memory and file events are merged into one batch, and pending is cleared at once so
            // events stored during the upload start a new list.
            sendingEvents.addAll(pendingEvents);
            sendingEvents.addAll(EventFileStore.readEvents(getStorageKey()));
            pendingEvents.clear();
            // An empty merge sends nothing and leaves the sending flag untouched.
            if (sendingEvents != null && sendingEvents.size() > 0) {
                sendEventBatch(sendingEvents, AlexProcessor.getInstance().getAppInfo(), getBatchSize());
            }
        }
    }

    /**
     * A zero code drops the batch; any other code moves it to failedEvents and schedules the file
     * write. Either way the list is emptied and the sending flag is reset.
     */
    public void sendEventBatch(final List<AppEvent> events, final AlexInstanceInfo appConfig, final int batchSize) {
        sendEvents(events, appConfig, batchSize, new SendCallback() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    events.clear();
                    sending.set(false);
                } else {
                    failedEvents.addAll(events);
                    events.clear();
                    sending.set(false);
                    scheduleRetry();
                }
            }
        });
    }

    private void sendEvents(final List<AppEvent> events, final AlexInstanceInfo appConfig, final int batchSize, final SendCallback callback) {
        // While a send is in flight this call logs event 6 and returns without calling back,
        // leaving the flag and the list as they are.
        if (sending.get()) {
            EventLogger2.logEvent(6);
            return;
        }
        // Set on the calling thread before the executor task is queued, so a second call made in
        // between is refused.
        sending.set(true);
        ExecutorHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext3.getContext();
                EventBatch payload = new EventBatch(events, null, DeviceInfo.createUniqueId(context), 0);
                ReportEventRequest request = new ReportEventRequest(context, appConfig, payload, batchSize);
                ReportEventParser decoder = new ReportEventParser(context, payload);
                UploadResult<Object> result;
                // A request that throws (no server setting, no key) fails like a refused one, so
                // the batch is saved for later and the sending flag is cleared.
                try {
                    result = new HttpTask<>(context, request, decoder).execute();
                } catch (RuntimeException e) {
                    result = new UploadResult<>(-1, null);
                }
                // A non-zero status is logged with its code as event 5; zero bumps a stored count
                // of successful uploads.
                if (result.status != 0) {
                    Bundle bundle = new Bundle();
                    int statusCode = result.status;
                    bundle.putInt(StringDecoder.decode("kphNToXiCCxcLZ09uBynvw"), statusCode);
                    EventLogger2.logEvent(5, bundle);
                } else {
                    // A stored 4 becomes 5; a missing key counts from 0 up to 1.
                    int successCount = 1 + PrefsHelper.getInt2(StringDecoder.decode("1Q0gtckml1D/bmL2LxR7Og"), 0);
                    PrefsHelper.putInt(StringDecoder.decode("1Q0gtckml1D/bmL2LxR7Og"), successCount);
                }
                // The callback runs before the server URL check, so the batch outcome and the flag
                // reset happen whatever that check does.
                callback.onResult(result.status);
                ParamChecker.throwIfParseError(result.status, request.getServerUrl());
            }
        });
    }

    private void scheduleRetry() {
        Message msg = handler.obtainMessage();
        msg.what = 10;
        handler.removeMessages(10);
        // Debounced like the flush: failures within 200 ms of each other lead to one file write.
        handler.sendMessageDelayed(msg, 200);
    }

    private void clearPendingEvents() {
        // The in-memory list is cleared only when the write succeeds; on failure the events stay
        // for the next flush or upload.
        if (EventFileStore.persistEvents(pendingEvents, getStorageKey())) {
            pendingEvents.clear();
        }
    }

    private void clearFailedEvents() {
        // Failed batches follow the same rule and stay in memory until a write succeeds.
        if (EventFileStore.persistEvents(failedEvents, getStorageKey())) {
            failedEvents.clear();
        }
    }

    // Reports at most twice per six-hour window, starting over each day
    private void reportDailyCount() {
        Calendar calendar;
        Calendar current;
        try {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("jabnGW5utMv41+VnCnSSiQ")));
            current = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("jabnGW5utMv41+VnCnSSiQ")));
        } catch (Exception e) {
            // If the time zone lookup throws, nothing is counted or reported.
            return;
        }
        // Calendar fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
        // todayStart is midnight of the current day in that time zone.
        calendar.set(11, 0);
        calendar.set(13, 0);
        calendar.set(12, 0);
        calendar.set(14, 0);
        long todayStart = calendar.getTimeInMillis();
        long savedStart = PrefsHelper.getLong2(StringDecoder.decode("pbvxo5aIz6CeCQU8+mplLw"), 0L);
        long currentTimeMillis = current.getTimeInMillis();
        long savedTime = PrefsHelper.getLong2(StringDecoder.decode("cO3gr7og64bYxkPl4P3VpA"), 0L);
        int count = PrefsHelper.getInt2(StringDecoder.decode("lS2vzK9IRW+3RxuvnzBEAw"), 0);
        // The first call of a day stores midnight and now, and count goes 0 to 1 and is logged; a
        // call an hour later logs with count 2; a third gets 3 and neither logs nor stores it, so
        // the count stays 2 until a call more than 21,600,000 ms (6 h) after the window start
        // resets it.
        if (todayStart != savedStart) {
            PrefsHelper.putLong(StringDecoder.decode("pbvxo5aIz6CeCQU8+mplLw"), todayStart);
            PrefsHelper.putLong(StringDecoder.decode("cO3gr7og64bYxkPl4P3VpA"), currentTimeMillis);
            count = 0;
        } else if (currentTimeMillis - savedTime > 21600000) {
            count = 0;
            PrefsHelper.putLong(StringDecoder.decode("cO3gr7og64bYxkPl4P3VpA"), currentTimeMillis);
        }
        count += 1;
        if (count <= 2) {
            PrefsHelper.putInt(StringDecoder.decode("lS2vzK9IRW+3RxuvnzBEAw"), count);
            // In debug mode the event goes through the tracker's logger instead of the top-level
            // logger.
            if (DebugMode.isEnabled()) {
                EventLogger2.getInstance().getTracker().getLogger().logEvent(67301493);
            } else {
                EventLogger2.getInstance().logEvent(67301493);
            }
        }
    }

    private void scanStatsCounter() {
        SyncScheduler.sync();
    }

    private void setUserIdentifier(Bundle data) {
        // The key read here must match the one postUserId writes.
        StatsCounterHandler.recordEvent(data.getString(StringDecoder.decode("eSsMOyV+ty2QKzavjhTiDg")));
    }

    private void saveModuleTimestamp(Bundle data) {
        // The name and time keys must match those written by postModuleTime.
        UsageStatsStore.addProcessUsageTime(data.getString(StringDecoder.decode("E0IpIlpMsTF9EXiDtPFcng")), data.getLong(StringDecoder.decode("GvENcTIvpXihDgjGv/masQ")));
    }

    private void updateAltModuleFlag(String name, boolean flag) {
        if (flag != UsageStatsStore.isProcessExposed(name)) {
            UsageStatsStore.setProcessExposed(name, flag);
        }
    }

    private void persistModuleTimes(Bundle data) {
        // The name, start and end keys must match those written by postModuleTimes.
        UsageStatsStore.addAliveTimeRecord(data.getString(StringDecoder.decode("E0IpIlpMsTF9EXiDtPFcng")), data.getLong(StringDecoder.decode("Op2gyD8b+iJxvCUbhTshQg")), data.getLong(StringDecoder.decode("vYirwd1xHRNsXUlRzjU3jA")));
    }

    private void storeLastTimestamp(Bundle data) {
        UsageStatsStore.addSessionScreenOnTime(data.getLong(StringDecoder.decode("k17r82jtQ2SEFogxLhXalg")));
    }

    /**
     * Replaces any queued scan with one 30 s from now; nothing in this class posts it again, so
     * each call yields at most one scan.
     */
    public void schedulePeriodicTask() {
        handler.removeMessages(5);
        Message msg = handler.obtainMessage();
        msg.what = 5;
        handler.sendMessageDelayed(msg, 30000L);
    }

    /**
     * Asks for a stats flush when the last sync is more than 10 min old in debug mode, or more
     * than 1 h old otherwise; a negative gap, as after the clock is set back, also counts as due.
     */
    public final void checkSyncDue(){
        long currentTimeMillis = System.currentTimeMillis();
        long lastSync = UsageStatsStore.getLastSync();
        if (DebugMode.isEnabled(AppContext3.getContext())) {
            long elapsed = currentTimeMillis - lastSync;
            if (elapsed > 600000 || elapsed < 0) {
                StatsCounterHandler.scheduleStatsFlush();
            }
        } else {
            long elapsed = currentTimeMillis - lastSync;
            if (elapsed > 3600000 || elapsed < 0) {
                StatsCounterHandler.scheduleStatsFlush();
            }
        }
    }

    public void cancelPeriodicTask() {
        handler.removeMessages(5);
    }

    /**
     * Sent without delay, so it is handled after every message already queued.
     */
    public final void postLastTimestamp(long elapsedMillis) {
        Message msg = this.handler.obtainMessage();
        msg.what = 17;
        Bundle bundle = new Bundle();
        bundle.putLong(StringDecoder.decode("k17r82jtQ2SEFogxLhXalg"), elapsedMillis);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * Debounced by 3 s: repeated calls within that window run the daily report once.
     */
    public void scheduleDailyReport() {
        this.handler.removeMessages(15);
        this.handler.sendMessageDelayed(this.handler.obtainMessage(15), 3000L);
    }

    /**
     * Makes the same choice as for prompt events in storeEventMessage: upload soon when online,
     * write to file otherwise, and nothing while a send is in flight.
     */
    public void scheduleModuleSync(String name) {
        if(!sending.get()) {
            if (NetworkUtils.isNetworkConnected(AppContext3.getContext())) {
                scheduleModuleCheck(name);
            } else {
                scheduleFlush();
            }
        }
    }

    private void scheduleModuleCheck(String name) {
        // Only the latest request survives; the upload runs 500 ms after it.
        handler.removeMessages(3);
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessageDelayed(msg, 500);
    }

    public final void postModuleTime(String name, long timestamp) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("E0IpIlpMsTF9EXiDtPFcng"), name);
        bundle.putLong(StringDecoder.decode("GvENcTIvpXihDgjGv/masQ"), timestamp);
        msg.what = 13;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public final void postModuleTimes(String name, long start, long end) {
        Message msg = handler.obtainMessage();
        msg.what = 16;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("E0IpIlpMsTF9EXiDtPFcng"), name);
        bundle.putLong(StringDecoder.decode("Op2gyD8b+iJxvCUbhTshQg"), start);
        bundle.putLong(StringDecoder.decode("vYirwd1xHRNsXUlRzjU3jA"), end);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public boolean postTask(Runnable task) {
        // Runs the task on the handler thread after the queued messages; returns Handler.post's
        // result, which is false when the looper is quitting.
        return handler.post(task);
    }

    public final void postUserId(String userId) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("eSsMOyV+ty2QKzavjhTiDg"), userId);
        msg.what = 12;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The event and its level travel in the bundle and are read back by storeEventMessage on the
     * handler thread.
     */
    public final void postEvent(AppEvent event, int level) {
        Message msg = this.handler.obtainMessage();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode("nPw5kGkBV+b/NGvIf7x06A"), event);
        bundle.putInt(StringDecoder.decode("LmV6agwxK0NuXkKFZLu1kw"), level);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * Receives the upload status, with 0 meaning success.
     */
    public interface SendCallback {
        void onResult(int code);
    }
}
