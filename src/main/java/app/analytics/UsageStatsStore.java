/*
 * Persists usage counters and timestamps for analytics in the shared preferences store via
 * PrefsHelper, under short fixed keys, some of them prefixed with a process name. Two kinds of
 * per-process data are kept. One is cumulative usage time, whose process names are also collected
 * in a string set so they can be listed later. The other is alive intervals, stored as "start;end"
 * strings in one set per process. getAppUsageTimes and getAliveTimeStats read these back, merge or
 * sum them, and wipe the stored data when a total exceeds four hours.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UsageStatsStore {

    private static final String TAG = "alex.spHelper";

    /**
     * Four hours in ms; the cap on summed usage and on merged alive time before data is discarded.
     */
    private static final long RECORD_MAX_DURATION = 14400000L;

    /**
     * Keys are stored exactly as written, and the process-scoped ones follow the process name as
     * suffixes, so changing any string leaves already saved data unreachable.
     */
    private static final String KEY_IS_ONLINE_USER = "i_o_u";
    private static final String KEY_LAST_SCREEN_LOCK_TIME = "s_k_l_l_c_t";
    private static final String KEY_PROCESS_ACTIVE_TIME_START = "_p_t_c_s";
    private static final String KEY_LAST_VERSION_CODE = "l_v_c";
    private static final String KEY_MONITOR_SERVICE_PROCESS_START = "_m_s_p_s";
    private static final String KEY_MONITOR_SERVICE_EXPOSE_START = "_m_e_s";
    private static final String KEY_PROCESS_NAMES = "_p_n_s";
    private static final String KEY_DAILY_SCREEN_ON_TIME_STAMP = "l_d_t_f_s_o_t";
    private static final String KEY_SESSION_SCREEN_ON_TIME_IN_MILLIS = "s_k_s_o_t_i_m";
    private static final String KEY_DAILY_FIRST_ACTIVE_USER_TIME = "l_d_t_f_a_u";
    private static final String KEY_DAILY_LAST_ACTIVE_USER_TIME = "l_d_t_f_a_l";
    private static final String KEY_SESSION_START_TIME = "l_s_u_t";
    private static final String KEY_SESSION_END_TIME = "l_e_u_t";
    private static final String KEY_ACCOUNT_HEARTBEAT_COUNT = "_count_hb_t";
    private static final String KEY_ALIVE_RECORD_STRING_SET_SUFFIX = "_a_l_t_c_s";
    private static final String KEY_APP_VISIBLE_DURATION = "app_visible";
    private static final String KEY_LAST_SYNC = "_l_s_t";

    /**
     * Defaults to true when never set.
     */
    public static boolean isOnlineUser() {
        return PrefsHelper.getBoolean2(KEY_IS_ONLINE_USER, true);
    }

    public static long getLastLockTime() {
        return PrefsHelper.getLong2(KEY_LAST_SCREEN_LOCK_TIME, 0L);
    }

    public static long getProcessUsageTime(String from) {
        return PrefsHelper.getLong2(from + KEY_PROCESS_ACTIVE_TIME_START, 0L);
    }

    public static int getLastVersionCode() {
        return PrefsHelper.getInt2(KEY_LAST_VERSION_CODE, 0);
    }

    public static void setLastVersionCode(int versionCode) {
        PrefsHelper.putInt(KEY_LAST_VERSION_CODE, versionCode);
    }

    /**
     * A process with no stored flag reads as true here, while isProcessExposed defaults to false.
     */
    public static boolean isProcessFlagSet(String from) {
        return PrefsHelper.getBoolean2(from + KEY_MONITOR_SERVICE_PROCESS_START, true);
    }

    public static void setProcessFlag(String from, boolean flag) {
        PrefsHelper.putBoolean(from + KEY_MONITOR_SERVICE_PROCESS_START, flag);
    }

    public static boolean isProcessExposed(String from) {
        return PrefsHelper.getBoolean2(from + KEY_MONITOR_SERVICE_EXPOSE_START, false);
    }

    public static void setProcessExposed(String from, boolean flag) {
        PrefsHelper.putBoolean(from + KEY_MONITOR_SERVICE_EXPOSE_START, flag);
    }

    /**
     * Adds to the process's stored total and registers its name in the name set, saving both in
     * one apply.
     */
    public static void addProcessUsageTime(String from, long increment) {
        SharedPreferences.Editor editor = PrefsHelper.getPrefsEditor();
        // Example: a stored 1,000 ms plus an increment of 250 saves 1,250.
        long currentTime = getProcessUsageTime(from) + increment;
        editor.putLong(from + KEY_PROCESS_ACTIVE_TIME_START, currentTime);
        Set<String> processNameSet = PrefsHelper.getStringSet2(KEY_PROCESS_NAMES, Collections.synchronizedSet(new HashSet<String>()));
        // Copies the set before adding, so the set returned by getStringSet is left unmodified and
        // the editor receives a separate instance.
        Set<String> newProcessNameSet = new HashSet<>(processNameSet);
        newProcessNameSet.add(from);
        editor.putStringSet(KEY_PROCESS_NAMES, newProcessNameSet);
        editor.apply();
        Log.d(TAG, "updateProcessUsageTime: [processName: " + from + ", usageTime: " + currentTime + "ms]");
    }

    public static void setLastLockTime(long timestamp) {
        PrefsHelper.putLong(KEY_LAST_SCREEN_LOCK_TIME, timestamp);
    }

    public static long getDailyScreenOnTime() {
        return PrefsHelper.getLong2(KEY_DAILY_SCREEN_ON_TIME_STAMP, 0);
    }

    public static void saveDailyScreenOnTime() {
        PrefsHelper.putLong(KEY_DAILY_SCREEN_ON_TIME_STAMP, System.currentTimeMillis());
    }

    /**
     * Zeroes the usage total of each registered process but keeps the names registered; processes
     * never passed to addProcessUsageTime are untouched.
     */
    public static void resetAppUsageTime() {
        SharedPreferences.Editor editor = PrefsHelper.getPrefsEditor();
        Set<String> processNameSet = PrefsHelper.getStringSet2(KEY_PROCESS_NAMES, Collections.synchronizedSet(new HashSet<String>()));

        Iterator<String> iterator = processNameSet.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            editor.putLong(next + KEY_PROCESS_ACTIVE_TIME_START, 0L);
        }
        editor.apply();
        Log.d(TAG, "resetAppUsageTime");
    }

    /**
     * Accumulates onto the stored value, starting from 0 when the key is missing.
     */
    public static void addSessionScreenOnTime(long increment) {
        SharedPreferences.Editor editor = PrefsHelper.getPrefsEditor();
        long currentTime = PrefsHelper.getLong2(KEY_SESSION_SCREEN_ON_TIME_IN_MILLIS, 0L) + increment;
        editor.putLong(KEY_SESSION_SCREEN_ON_TIME_IN_MILLIS, currentTime);
        editor.apply();
    }

    public static long getDailyFirstActiveTime() {
        return PrefsHelper.getLong2(KEY_DAILY_FIRST_ACTIVE_USER_TIME, 0);
    }

    public static void saveDailyFirstActiveTime() {
        PrefsHelper.putLong(KEY_DAILY_FIRST_ACTIVE_USER_TIME, System.currentTimeMillis());
    }

    public static long getDailyLastActiveTime() {
        return PrefsHelper.getLong2(KEY_DAILY_LAST_ACTIVE_USER_TIME, 0);
    }

    public static void saveDailyLastActiveTime() {
        PrefsHelper.putLong(KEY_DAILY_LAST_ACTIVE_USER_TIME, System.currentTimeMillis());
    }

    /**
     * Clears session start, session end and heartbeat count together; session screen-on time has
     * its own reset.
     */
    public static void resetSessionCounters() {
        SharedPreferences.Editor editor = PrefsHelper.getPrefsEditor();
        editor.putLong(KEY_SESSION_START_TIME, 0L);
        editor.putLong(KEY_SESSION_END_TIME, 0);
        editor.putInt(KEY_ACCOUNT_HEARTBEAT_COUNT, 0);
        editor.apply();
    }

    /**
     * Removes every key that ends with the alive-record suffix, for all processes, in one apply.
     */
    public static void clearAliveTimeRecords() {
        SharedPreferences.Editor editor = PrefsHelper.getPrefsEditor();
        Map<String, ?> allProperties = PrefsHelper.getPrefs().getAll();
        if (allProperties == null) {
            return;
        }
        Set<? extends Map.Entry<String, ?>> entrySet = allProperties.entrySet();
        for (Map.Entry<String, ?> entry : entrySet) {
            String key = entry.getKey();
            if (key.endsWith(KEY_ALIVE_RECORD_STRING_SET_SUFFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();

    }


    public static void addAliveTimeRecord(String processName, long startTime, long endTime) {
        SharedPreferences.Editor editor = PrefsHelper.getPrefsEditor();
        Set<String> strings = PrefsHelper.getStringSet2(processName + KEY_ALIVE_RECORD_STRING_SET_SUFFIX, Collections.synchronizedSet(new HashSet<String>()));
        HashSet<String> newAppProcessAliveRecordSet = new HashSet<>(strings);
        // Identical start;end pairs collapse in the set, so recording the same interval twice
        // stores it only once.
        newAppProcessAliveRecordSet.add(startTime + ";" + endTime);
        editor.putStringSet(processName + KEY_ALIVE_RECORD_STRING_SET_SUFFIX, newAppProcessAliveRecordSet);
        editor.apply();
    }

    /**
     * @param aliveSet startTime、endTime依次交替的时间列表
     * @return 所有区间合并之后的总时长
     */
    public static long computeAliveTime(List<Long> aliveSet) {
        // Returns the length of the union of the intervals; an odd-sized or empty list gives 0
        // because starts and ends must pair up. Example [10,20, 15,30, 40,50]: the sorted pairs
        // keep that order and the running latest ends are 20, 30, 50, so sum1 = 10+15+10 = 35.
        // After the last end and the first start are dropped, 15-20 = -5 and 40-30 = 10 give sum2
        // = -5, so the result is 30, the length of [10,30] plus [40,50].
        if (aliveSet.size() % 2 != 0 || aliveSet.size() == 0) {
            return 0;
        }
        List<Long> startTimeList = new ArrayList<>();
        List<Long> endTimeList = new ArrayList<>();

        Iterator<Long> iterator1 = aliveSet.iterator();

        // Even positions are starts and odd positions are their ends.
        for (int i = 0, strings1Size = aliveSet.size(); i < strings1Size; i++) {
            Long next = iterator1.next();
            if (i % 2 == 0) {
                startTimeList.add(next);
            } else {
                endTimeList.add(next);
            }
        }

        ArrayList<Pair<Long, Long>> startEndList = new ArrayList(startTimeList.size());

        for (int i = 0; i < startTimeList.size(); i++) {
            Pair<Long, Long> pair = Pair.create(startTimeList.get(i), endTimeList.get(i));
            startEndList.add(pair);
        }
        Collections.sort(startEndList, new Comparator<Pair<Long, Long>>() {
            @Override
            public int compare(Pair<Long, Long> o1, Pair<Long, Long> o2) {
                // Sorts by start only; pairs with equal starts compare as 0.
                return o1.first.equals(o2.first) ? 0 : (o1.first > o2.first ? 1 : -1);
            }
        });


        startTimeList.clear();
        endTimeList.clear();

        // Each stored end is the latest end seen so far, not the pair's own end, so an interval
        // nested inside an earlier one still reaches only to that earlier end; (10,50),(20,30)
        // gives ends 50, 50.
        Long endTime = 0L;
        for (Pair<Long, Long> pair : startEndList) {
            startTimeList.add(pair.first);
            if (pair.second > endTime) {
                endTime = pair.second;
            }
            endTimeList.add(endTime);
        }

        long sum1 = 0;//每个开始时间到截至该区间为止最晚结束时间的时长之和
        for (int i = 0, size = startTimeList.size(); i < size; i++) {
            sum1 += endTimeList.get(i) - startTimeList.get(i); //计算每一个E,S之间的时间差，[S,E],期间进程都是活的
        }

        Log.d(TAG, " total value " + sum1);

        //下一个区间的开始减去之前的最晚结束，为负表示两者重叠，重叠部分在sum1中被重复计算了

        endTimeList.remove(endTimeList.size() - 1);    // 去掉最后一个结束时间
        // After these removals, start i of the remaining list lines up with the latest end of all
        // intervals before it.
        startTimeList.remove(0);                // 去掉第一个开始时间

        long sum2 = 0;//intersection（交集）
        Iterator<Long> iterator = endTimeList.iterator();
        for (int i = 0, size = startTimeList.size(); i < size; i++) {
            long subValue = startTimeList.get(i) - iterator.next();
            if (subValue < 0) {//只统计为负数的时间差，即重叠的时长
                sum2 += subValue;
            }
        }

        Log.d(TAG, " total intersection " + sum2);

        // For the nested pairs (10,50),(20,30): sum1 = 40+30 = 70 and sum2 = 20-50 = -30, so the
        // result is 40, the length of [10,50].
        long finalResult = sum1 + sum2;

        Log.d(TAG, " final value --> " + finalResult);

        return finalResult;
    }

    /**
     * @return first为所有进程的总存活时间，second的key是进程名字，value是该进程的存活时间
     */
    public static Pair<Long, HashMap<String, Long>> getAliveTimeStats() {
        // Returns null when the store is empty or holds no alive-record key. Otherwise it computes
        // each process's merged alive time from its start;end strings, skipping any process over
        // four hours and leaving its intervals out of the total. It then merges all remaining
        // intervals across processes, so overlap between processes counts only once.
        Map<String, ?> all = PrefsHelper.getPrefs().getAll();
        if (all == null || all.size() == 0) {
            return null;
        }

        List<Map.Entry<String, Set<String>>> aliveRecordSets = new ArrayList(5);
        Set<? extends Map.Entry<String, ?>> entrySet = all.entrySet();
        Iterator<? extends Map.Entry<String, ?>> iterator1 = entrySet.iterator();

        while (iterator1.hasNext()) {
            Map.Entry<String, Set<String>> entry = (Map.Entry<String, Set<String>>) iterator1.next();
            String key = entry.getKey();
            if (key.endsWith(KEY_ALIVE_RECORD_STRING_SET_SUFFIX)) {
                aliveRecordSets.add(entry);
            }
        }
        //这里全部先收集好
        if (aliveRecordSets.size() == 0) {
            return null;
        }
        HashMap<String, Long> processAndAliveTime = new HashMap(5);
        //用于计算所有进程的存活时间
        List<Long> processTotalAliveList = new ArrayList<>(20);
        long totalAliveTime = 0L;
        //计算存活时间
        for (Map.Entry<String, Set<String>> entry : aliveRecordSets) {
            String key = entry.getKey();
            Set<String> processAliveTimeLineSet = entry.getValue();
            // An empty set adds no entry to the result map.
            if (processAliveTimeLineSet.size() == 0) {
                continue;
            }
            // Strips the suffix to recover the process name that was used in addAliveTimeRecord.
            String processName = key.substring(0, key.length() - KEY_ALIVE_RECORD_STRING_SET_SUFFIX.length());
            List<Long> timeLine = new ArrayList<>();
            for (String record : processAliveTimeLineSet) {
                // Each record must hold two numbers separated by ';', or parseLong throws
                // NumberFormatException.
                String[] split = record.split(";");
                long startTime = Long.parseLong(split[0]);
                long endTime = Long.parseLong(split[1]);
                timeLine.add(startTime);
                timeLine.add(endTime);
            }

            //计算该进程的存活时间
            long aliveTime = computeAliveTime(timeLine);
            // A skipped process keeps its stored records; only the combined-total check below
            // clears them.
            if (aliveTime > RECORD_MAX_DURATION) {
                //某个异常情况，得回头处理下。
                continue;
            }
            processTotalAliveList.addAll(timeLine);
            //得到存活时间了
            Log.d(TAG, " process : " + processName + " live time : " + aliveTime);
            processAndAliveTime.put(processName, aliveTime);
        }

        // Gives 0 when every process was skipped and the list is empty.
        totalAliveTime = computeAliveTime(processTotalAliveList);
        // When the combined time is over four hours, all alive records are deleted and the total
        // is reported as 0, while the per-process map built above is still returned.
        if (totalAliveTime > RECORD_MAX_DURATION) {
            //某个异常情况，得回头处理下。
            clearAliveTimeRecords();
            totalAliveTime = 0;
        }

        return new Pair(totalAliveTime, processAndAliveTime);
    }


    /**
     * Result keys are each process name plus the usage suffix, mapped to its stored total, plus
     * app_visible mapped to the sum. For example, totals of 3,000,000 and 2,000,000 return a sum
     * of 5,000,000. Totals that sum past 14,400,000 are zeroed in storage, and only app_visible =
     * 0 is returned.
     */
    public static Map<String, Long> getAppUsageTimes() {
        Set<String> processNameSet = PrefsHelper.getStringSet2(KEY_PROCESS_NAMES, Collections.synchronizedSet(new HashSet<String>()));
        Map<String, Long> appUsageTimes = new ConcurrentHashMap<>();
        long totalAppActiveTime = 0L;
        //把记录的进程保存的数据收集起来
        Iterator<String> iterator = processNameSet.iterator();
        // Loops until the iterator is exhausted; the only exit is the return in the else branch.
        while (true) {
            String next;
            Long processTime;
            if (iterator.hasNext()) {
                next = iterator.next();
                processTime = PrefsHelper.getLong2(next + KEY_PROCESS_ACTIVE_TIME_START, 0L);
                appUsageTimes.put(next + KEY_PROCESS_ACTIVE_TIME_START, processTime);
                totalAppActiveTime += processTime;
            } else {
                //这里就是收集Set<String>完成，直接判断下应用全部活着的时间
                if (totalAppActiveTime > RECORD_MAX_DURATION) {
                    resetAppUsageTime();
                    appUsageTimes.clear();
                    totalAppActiveTime = 0;
                }

                Log.d(TAG, "getAppUsageTime: [totalTime: " + totalAppActiveTime + "ms]");
                appUsageTimes.put(KEY_APP_VISIBLE_DURATION, totalAppActiveTime);
                return appUsageTimes;
            }
        }
    }

    public static long getSessionScreenOnTime() {
        return PrefsHelper.getLong2(KEY_SESSION_SCREEN_ON_TIME_IN_MILLIS, 0);
    }

    public static void resetSessionScreenOnTime() {
        PrefsHelper.putLong(KEY_SESSION_SCREEN_ON_TIME_IN_MILLIS, 0L);
    }

    public static void setOnlineUser(boolean set) {
        PrefsHelper.putBoolean(KEY_IS_ONLINE_USER, set);

    }

    /** When the token counters were last sent (StatsCounterHandler), for the hourly check. */
    public static long getLastSync() {
        return PrefsHelper.getLong2(KEY_LAST_SYNC, 0L);
    }

    public static void setLastSync(long timestamp) {
        PrefsHelper.putLong(KEY_LAST_SYNC, timestamp);
    }
}
