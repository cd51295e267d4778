/*
 * Turns a command Bundle into analytics work. handleCommand reads the integer under "a_bg_cad_key"
 * and tests each bit in a fixed order, so one bundle can trigger several actions; 0x804, for
 * example, runs the process-start branch and then the upload branch. Resume and pause commands
 * keep a per-package count in activityCounts under lock. The four log methods wrap their work in a
 * bolts Continuation handed to TaskHelper.runAfterDelay with 300. logUsageTimes and
 * logActivityLiveTime skip when a time stored in UsageStatsStore is under 5000 ms old, and
 * handleCommand applies the same window before calling logScreenOnTime. Collaborators come from
 * the AlexProcessor singleton.
 */
package alex.processor;

import bolts.Continuation;
import bolts.Task;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import app.analytics.PrefsHelper;
import app.analytics.TaskHelper;
import app.analytics.UsageStatsStore;
import alex.event.CommandTracker;
import alex.event.EventWriter;
import alex.event.LogUploader;
import alex.logger.EventLogger;
import app.base.AppContext;
import app.config.ConfigKeys;
import app.config.ConfigStore;
import app.metrics.StatsReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CommandEngine {
    /**
     * Guards the check-then-put and check-then-decrement on activityCounts; ConcurrentHashMap
     * alone would let two first resumes of one package both put a new count of 1.
     */
    public final Object lock = new Object();
    /**
     * Per-package running count: each resume command adds one and each pause command subtracts
     * one. A pause that reaches 0 leaves the entry in the map.
     */
    public Map<String, AtomicInteger> activityCounts = new ConcurrentHashMap<>();

    /**
     * Bits are independent and unknown bits are ignored. A bundle without "a_bg_cad_key" reads as
     * 0, so no branch runs and only the start and end lines are logged.
     */
    public void handleCommand(final Bundle cmd) {
        Log.i("alex.cEngine", "onRemoteCommandTaskEngine: **start**");

        final EventWriter eventWriter = AlexProcessor.getInstance().getEventWriter();
        final EventWriter secondEventWriter = AlexProcessor.getInstance().getSecondaryEventWriter();
        final LogUploader recorder = AlexProcessor.getInstance().getSessionTracker();
        final CommandTracker commandTracker = AlexProcessor.getInstance().getCommandTracker();

        final int cmdFlag = cmd.getInt("a_bg_cad_key", 0);

        // Only the primary writer is flushed here; secondEventWriter is not touched by this bit.
        if ((cmdFlag & 0x200) == 0x200) {
            Log.d("alex.cEngine", "COMMAND_ALL_ACTIVITY_STOPPED");
            eventWriter.flushPending();
        }

        if ((cmdFlag & 0x2) == 0x2) {
            Log.d("alex.cEngine", "COMMAND_SEND_STATUS_STAT_FLAG");
            commandTracker.sendStatus(2);
        }

        if ((cmdFlag & 0x4) == 0x4) {
            //Log App start, handle it specially here
            Log.d("alex.cEngine", "COMMAND_LOG_START_APP_FLAG");
            logProcessStart(cmd);
            // going to log all duration history
            logUsageTimes();
            // going to log all of the activity alive time
            logActivityLiveTime();

            // Runs right after the three log methods return. Those methods only hand their work to
            // TaskHelper.runAfterDelay, so nothing here waits for that work.
            eventWriter.flushPending();

            EventLogger.logEvent(AppContext.getContext(), AlexProcessor.getInstance().getAppInfo(), "process_start");
        }

        //Handle screen state change
        if ((cmdFlag & 0x80) == 0x80) {
            // Screen changes reuse the usage and live-time reports. Each task skips when its
            // stored time is under 5000 ms old and stamps that time when it reports.
            Log.d("alex.cEngine", "COMMAND_SCREEN_STATE_CHANGED");

            // going to log all duration history
            logUsageTimes();
            // going to log all of the activity alive time
            logActivityLiveTime();
        }


        //Handle activity resumed
        if ((cmdFlag & 0x10) == 0x10) {
            // "b_k_p_n" carries the package name for the resume, pause, usage and live-interval
            // commands.
            final String pkgName = cmd.getString("b_k_p_n");
            Log.d("alex.cEngine", " on activity resumed from " + pkgName);

            // The lock makes containsKey and put one step. For example, two resumes of a new
            // package leave a count of 2 rather than 1.
            synchronized (lock) {
                if (activityCounts.containsKey(pkgName)) {
                    activityCounts.get(pkgName).incrementAndGet();
                } else {
                    activityCounts.put(pkgName, new AtomicInteger(1));
                }
            }
        }
        //Handle activity paused
        if ((cmdFlag & 0x8) == 0x8) {
            // c stays 0 when the package was never resumed, so the log line then shows a count of
            // 0.
            int c = 0;
            final String pkgName = cmd.getString("b_k_p_n");

            synchronized (lock) {
                if (activityCounts.containsKey(pkgName)) {
                    c = activityCounts.get(pkgName).decrementAndGet();
                } else {
                    Log.e("alex.cEngine", " no activity for this " + pkgName + " are recorded previously");
                }
                Log.d("alex.cEngine", " pause the process of " + pkgName + " ; activity count : " + c);

                // going to log all duration history
                logUsageTimes();
            }
        }
        // usage time of a process
        if ((cmdFlag & 0x20) == 0x20) {
            final String pkgName = cmd.getString("b_k_p_n");
            // Bundle.getLong gives 0 when the key is absent, so a missing usage time is tracked as
            // 0.
            final long usageTime = cmd.getLong("b_k_p_u_t");

            Log.d("alex.cEngine", " track the : " + pkgName + " ; usage time : " + usageTime);
            // 14400000 ms is 4 × 3600000. For example, 14400000 is still tracked, while 14400001
            // is dropped without a log line.
            if (usageTime > 14400000L) {
                // going to skip the usage time if it's greater than 4 hour
            } else {
                eventWriter.trackUsageTime(pkgName, usageTime);
            }
        }
        // With ENABLE_TRACK_APP_LIVE_TIME off, bit 0x100 is ignored entirely.
        if (ConfigStore.isEnabled(ConfigKeys.ENABLE_TRACK_APP_LIVE_TIME)) {
            // live interval of an activity
            if ((cmdFlag & 0x100) == 0x100) {
                final String pkgName = cmd.getString("b_k_p_n");
                final long startTime = cmd.getLong("b_k_s_t_p");
                final long onCreateTime = cmd.getLong("b_k_e_t_p");
                // For example, a start of 1000 and an end of 61000 give 60000, which passes the
                // 14400000 limit. trackLiveTime receives the two raw times; the difference is used
                // only for the check and the log.
                final long intervalTime = onCreateTime - startTime;

                Log.d("alex.cEngine", " track the : " + pkgName + " ; live interval : " + startTime + " ~ " + onCreateTime + " = " + intervalTime);
                if (intervalTime > 14400000L) {
                    // going to skip the usage time if it's greater than 4 hour
                } else {
                    eventWriter.trackLiveTime(pkgName, startTime, onCreateTime);
                }
            }
        }

        // cache the process times
        if ((cmdFlag & 0x40) == 0x40) {
            eventWriter.cacheProcessTimes();
        }

        if ((cmdFlag & 0x400) == 0x400) {
            // get the screen off duration time
            final long durationTime = cmd.getLong("b_k_s_o_d_t");

            // 86400000 ms is 24 × 3600000. Larger durations are dropped before any UsageStatsStore
            // read.
            if (durationTime > 86400000L) {
                // going to skip the screen off duration time if it's greater than 24 hour
            } else {
                final long durationScreenOnTime = UsageStatsStore.getDailyScreenOnTime();
                Log.d("alex.cEngine", " received the command of screen off, and with duration : " + durationTime);

                // A screen-on time stored 0 to 4999 ms ago keeps the duration through
                // storeScreenDuration. For example, a time stored 3000 ms ago stores it, while one
                // stored 6000 ms ago or one in the future goes to logScreenOnTime.
                if ((System.currentTimeMillis() - durationScreenOnTime) < 5000L &&
                        (System.currentTimeMillis() - durationScreenOnTime) >= 0) {

                    Log.d("alex.cEngine", " do not qualified to upload, so store the value directly ");

                    eventWriter.storeScreenDuration(durationTime);

                } else {
                    Log.d("alex.cEngine", " we are qualified to log duration event ");
                    logScreenOnTime(durationTime);

                }
            }
        }

        // app went to background
        if ((cmdFlag & 0x100000) == 0x100000) {
            EventLogger.logEvent(AppContext.getContext(), AlexProcessor.getInstance().getAppInfo(), "app_background");
        }

        // app came to foreground
        if ((cmdFlag & 0x200000) == 0x200000) {
            EventLogger.logEvent(AppContext.getContext(), AlexProcessor.getInstance().getAppInfo(), "app_foreground");
        }

        // Upload is tested last, so work done on this thread by earlier branches of the same
        // command, such as flushPending, comes before it. All three uploaders get the same "back"
        // argument.
        if ((cmdFlag & 0x800) == 0x800) {
            Log.d("alex.cEngine", "COMMAND_UPLOAD_LOG_DATA");
            eventWriter.upload("back");
            secondEventWriter.upload("back");

            recorder.upload("back");
        }


        Log.i("alex.cEngine", "onRemoteCommandTaskEngine: **end**");
    }

    /**
     * Counts process starts in the prefs from PrefsHelper.getPrefs. "c_s_a" holds the total and a
     * key equal to the process name holds that process's total; both are read, incremented and
     * written through one editor. cmd is read inside the task, so changes made to it before the
     * task runs are seen.
     */
    public final void logProcessStart(final Bundle cmd) {

        Continuation<Void, Void> task = new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                Log.d("alex.cEngine", "COMMAND_LOG_START_APP_FLAG task call");
                final SharedPreferences prefs = PrefsHelper.getPrefs();
                final SharedPreferences.Editor editor = prefs.edit();

                final int allProcessCount = prefs.getInt("c_s_a", 0) + 1;
                editor.putInt("c_s_a", allProcessCount);

                // A missing "pro_s_n" yields the given empty-string default, so all such starts
                // share one counter under that key.
                final String processName = cmd.getString("pro_s_n", "");
                final int processCount = prefs.getInt(processName, 0) + 1;
                editor.putInt(processName, processCount);

                Log.d("alex.cEngine", "processName=" + processName + ";processCount=" + processCount + ";count=" + allProcessCount);


                // apply stores the new counts before the report below, so the numbers sent match
                // what is stored. For example, a stored total of 4 becomes 5 in both places.
                editor.apply();

                // The report is sent only when both ENABLE_UPLOAD_INNER_EVENT and
                // ENABLE_PROCESS_START_INNER_DOT are on; the counts are stored either way.
                if (ConfigStore.isEnabled(ConfigKeys.ENABLE_UPLOAD_INNER_EVENT)) {
                    // upload all of the process count here
                    if (ConfigStore.isEnabled(ConfigKeys.ENABLE_PROCESS_START_INNER_DOT)) {
                        Bundle params = new Bundle();
                        params.putInt("all_process_count_l", allProcessCount);
                        params.putInt("current_process_count_l", processCount);
                        params.putString("name_s", processName);
                        StatsReporter.getTracker().getInnerTracker().getReporter().send(67252085, params);

                        // "_count_ps_t" counts sends of this report and grows only inside this
                        // nested branch.
                        PrefsHelper.putInt("_count_ps_t", PrefsHelper.getInt2("_count_ps_t", 0) + 1);
                    }
                }

                return null;
            }
        };
        TaskHelper.runAfterDelay(300, task);

    }

    /**
     * Sends the total from UsageStatsStore.getAliveTimeStats as "live_time_l"; the per-name map in
     * the pair's second field is not read here.
     */
    public final void logActivityLiveTime() {
        Continuation<Void, Void> task = new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                final long durationScreenOnTime = UsageStatsStore.getDailyLastActiveTime();
                // Only with live-time tracking on: at least 5 s since the stored time, or a stored
                // time at or after now.
                if (ConfigStore.isEnabled(ConfigKeys.ENABLE_TRACK_APP_LIVE_TIME)
                        && ((System.currentTimeMillis() - durationScreenOnTime) >= 5000L
                        || (System.currentTimeMillis() - durationScreenOnTime) <= 0)) {

                    // The time is stamped before the stats are read, so even when the total turns
                    // out null or zero, the next call within 5000 ms takes the skip branch.
                    UsageStatsStore.saveDailyLastActiveTime();

                    Bundle params = new Bundle();
                    Pair<Long, HashMap<String, Long>> totalLiveTime = UsageStatsStore.getAliveTimeStats();
                    if (totalLiveTime == null || totalLiveTime.first.equals(0L)) {
                        return null;
                    }

                    Log.d("alex.cEngine", " the total live time we get are " + totalLiveTime.first);
                    params.putLong("live_time_l", totalLiveTime.first);

                    StatsReporter.getTracker().send(67292789, params);
                } else {
                    Log.d("alex.cEngine", " do not need to log the activity alive time event ");
                }
                return null;
            }
        };
        TaskHelper.runAfterDelay(300, task);
    }

    /**
     * Reports each entry of UsageStatsStore.getAppUsageTimes as its own event. The "app_visible"
     * key goes out with only "duration_l", any other key also carries its name in "name_s", and
     * entries at or below zero are only logged.
     */
    public final void logUsageTimes() {
        Continuation<Void, Void> task = new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                Log.d("alex.cEngine", " log all of the usage time here ");

                final long durationScreenOnTime = UsageStatsStore.getDailyFirstActiveTime();
                // Skips when the first-active time was stored 0 to 4999 ms ago. For example, 2000
                // ms ago skips, while 5000 ms ago or a future time reports.
                if ((System.currentTimeMillis() - durationScreenOnTime) < 5000L &&
                        (System.currentTimeMillis() - durationScreenOnTime) >= 0) {
                    Log.d("alex.cEngine", "don't need to log duration event.");

                } else {

                    // The time is stamped before the map is read, so a call arriving within the
                    // next 5000 ms takes the skip branch.
                    UsageStatsStore.saveDailyFirstActiveTime();
                    final Map<String, Long> datas = UsageStatsStore.getAppUsageTimes();

                    for (Map.Entry<String, Long> entry : datas.entrySet()) {
                        if ("app_visible".equals(entry.getKey())) {
                            if (entry.getValue() > 0) {
                                Bundle params = new Bundle();
                                params.putLong("duration_l", entry.getValue());
                                StatsReporter.getTracker().send(67293045, params);

                            } else {
                                Log.d("alex.cEngine", " the app usage time in this period are zero, and do not need to log this event");
                            }
                        } else {
                            // determine the usage time is zero
                            if (entry.getValue() > 0) {
                                Bundle params = new Bundle();
                                params.putString("name_s", entry.getKey());
                                params.putLong("duration_l", entry.getValue());

                                StatsReporter.getTracker().send(67279221, params);
                            } else {
                                Log.d("alex.cEngine", " the separate usage time in this period are zero, and do not need to log this event");
                            }
                        }

                    }
                }

                return null;
            }
        };
        TaskHelper.runAfterDelay(300, task);
    }

    /**
     * Adds duration to UsageStatsStore.getSessionScreenOnTime and sends the sum as
     * "screen_on_time_l". With ENABLE_TRACK_SCREEN_ON_DURATION off, the task does nothing and the
     * duration is not stored anywhere.
     */
    public final void logScreenOnTime(final long duration) {

        Continuation<Void, Void> task = new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                if (ConfigStore.isEnabled(ConfigKeys.ENABLE_TRACK_SCREEN_ON_DURATION)) {
                    UsageStatsStore.saveDailyScreenOnTime();

                    final long previousDuration = UsageStatsStore.getSessionScreenOnTime();
                    // For example, a previous 120000 plus a duration of 30000 sends 150000; the
                    // sum is not written back here.
                    final long totalDuration = previousDuration + duration;

                    {
                        Bundle params = new Bundle();
                        params.putLong("screen_on_time_l", totalDuration);
                        Log.d("alex.cEngine", " previous duration : " + previousDuration + " total duration : " + totalDuration);
                        StatsReporter.getTracker().send(67289461, params);
                    }

                }
                return null;
            }
        };
        TaskHelper.runAfterDelay(300, task);
    }
}
