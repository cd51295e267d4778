/*
 * Measures elapsed wall-clock time between paired start and end calls keyed by a track id, holding
 * start timestamps in a shared static map. startTimeTrack records a start and endTimeTrack returns
 * the gap or -1. Both may call clearOverdueEntries, which queues a background sweep of stale
 * entries at most once every two hours. The synchronized methods and the sweep all lock on the
 * class, so map access through them is serialized.
 */
package app.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import alex.processor.ExecutorHelper;

public class TimeTrackHelper {

    private static final String TAG = "alex.AlexTimeTrackHelp";

    /**
     * Six hours in milliseconds; both endTimeTrack and the sweep treat longer gaps as invalid.
     */
    private static final long RECORD_MAX_DURATION = 21600000L;

    /**
     * Track id to start time in epoch ms, shared by all callers and guarded by the class lock
     * inside this class's methods.
     */
    public static final HashMap<String, Long> trackMap = new HashMap<>(20);

    /**
     * Time the last sweep was queued; it starts at class load, so the first sweep can happen only
     * two hours after that.
     */
    public static long lastClearTime = System.currentTimeMillis();

    public static synchronized void startTimeTrack(String trackId) {
        Log.i(TAG, "startTimeTrack ****");
        if (trackMap.containsKey(trackId)) {
            Log.w(TAG, "Duplicate trackId.trackId=" + trackId);
        }
        // A duplicate id overwrites the earlier start, so the next end measures from this call.
        trackMap.put(trackId, System.currentTimeMillis());

        clearOverdueEntries();
    }


    /**
     * Returns the gap in ms when it is at most six hours and leaves the entry in place, so
     * repeated ends with one id all measure from the same start. Returns -1 for an unknown id, for
     * a start later than now, or for a gap over six hours; only in the last case is the entry
     * removed.
     */
    public synchronized static long endTimeTrack(String trackId) {
        if (trackMap.containsKey(trackId)) {
            long oldTime = trackMap.get(trackId);
            final long timeMillis = System.currentTimeMillis();
            if (timeMillis >= oldTime) {
                long gap = timeMillis - oldTime;
                Log.i(TAG, "endTimeTrack gap=" + gap);
                if (gap <= RECORD_MAX_DURATION) {
                    return gap;
                } else {
                    // 太耗时了不进行记录
                    Log.i(TAG, "endTimeTrack 耗时太长不进行记录。");
                    trackMap.remove(trackId);
                }
            }
        }
        // Reached only when no gap was returned, so a successful end never triggers a sweep.
        clearOverdueEntries();
        return -1;
    }

    public static HashMap getTrackMap() {
        return trackMap;
    }

    // 清理过期记录
    public synchronized static void clearOverdueEntries() {
        // With a gap of 7,300,000 ms, which exceeds the two-hour limit of 7,200,000, a sweep is
        // queued; with 7,000,000 it is skipped.
        long gap = System.currentTimeMillis() - lastClearTime;
        Log.i(TAG, "clearOverdueTimeTrackMap **** lastClearTime=" + lastClearTime + ";gap=" + gap);
        if (gap > TimeUnit.HOURS.toMillis(2)) {
            ExecutorHelper.executor.execute(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "clearOverdueTimeTrackMap **run** RECORD_MAX_DURATION=" + RECORD_MAX_DURATION);
                    long t = System.currentTimeMillis();
                    // Takes the same lock as the static synchronized methods, so the sweep cannot
                    // interleave with start or end calls.
                    synchronized (TimeTrackHelper.class) {
                        HashMap trackMap = getTrackMap();
                        Set<Map.Entry<String, Long>> entrySet = trackMap.entrySet();
                        Iterator<Map.Entry<String, Long>> iterator = entrySet.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Long> entry = iterator.next();
                            long timeOld = entry.getValue();
                            // Removes starts dated in the future, as after the clock moves back,
                            // and starts more than six hours old.
                            if (timeOld > t) {
                                // 录时间比现在还要晚
                                iterator.remove();
                                Log.d(TAG, "clear 记录的时间不现在时间还要晚。key=" + entry.getKey() + ";oldTime=" + timeOld + ";curTime=" + t);

                            } else if (t - timeOld > RECORD_MAX_DURATION) {
                                // 录太老
                                iterator.remove();
                                Log.d(TAG, "clear 记录的时间太老。key=" + entry.getKey() + ";oldTime=" + timeOld + ";curTime=" + t);
                            }
                        }

                    }
                }
            });
            // Set as soon as the task is queued rather than when it finishes, so no second sweep
            // is queued within two hours.
            lastClearTime = System.currentTimeMillis();

        } else {
            Log.i(TAG, "clearOverdueTimeTrackMap 每两个小时执行一次。");
        }
    }


}
