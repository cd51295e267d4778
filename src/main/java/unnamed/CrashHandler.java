/*
 * Makes one CrashHandler the process-wide default uncaught-exception handler, installed from the
 * main thread, then does its start-up work on a later main-loop turn. That work records the app
 * version, schedules an upload or marks a clean time, and starts a background thread for an
 * optional reflective init and a cleanup 30 seconds later. On a crash, the previous crash time in
 * preferences decides whether a full report is built. A crash more than 10 seconds after the last
 * one is built, sent and saved. A quicker repeat skips the report and either exits or is handed to
 * the previous default handler. Caught throwables go through the same collectors and the same
 * sendReport path.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.hera.crash.upload.HeraCrashService;
import org.hera.crash.upload.HeraCrashUploadActivity;

import app.config.AppInfo;

/**
 * 注册默认的 UncaughtExceptionHandler，并把崩溃交给已注册的 {@link CrashCollector} 处理。
 *
 * <ol>
 *   <li>在主线程记录版本、安排上传、初始化可选组件，并在 30 秒后清理过期文件。</li>
 *   <li>{@link #uncaughtException} 是线程入口：根据 collector 的结果立即结束进程、
 *       等待 3 秒后结束进程或直接返回。</li>
 *   <li>{@link #reportThrowable} 在独立线程中上报非致命的异常，与崩溃路径使用相同的 collector。</li>
 * </ol>
 */
public class CrashHandler implements UncaughtExceptionHandler {

    /**
     * Set by the first install call that runs on the main thread and never cleared, so later
     * install calls in this process return early.
     */
    public static boolean installed;
    public final Context context;
    /**
     * The default handler that was in place before this one; handleCrash forwards rapid repeat
     * crashes to it unless it is itself a CrashHandler.
     */
    public UncaughtExceptionHandler defaultHandler;
    /**
     * Counts crashes in this process that were not deferred by the collectors; on a rapid repeat
     * crash the value 1 selects EXIT_NOW, and any higher value forwards to defaultHandler.
     */
    public int handleCount = 0;
    public AppInfo config;

    public UploadScheduler uploader;

    /**
     * Assigned only by install; reportThrowable dereferences it, so install has to have run first.
     */
    public static CrashHandler instance;

    /**
     * Taken from config once in the constructor; crash handling, caught-throwable reports and
     * cleanup all walk the collectors in this list order.
     */
    public List<CrashCollector> collectors;

    /**
     * Result of updateVersionRecord from the start task. When true, no 5-second upload is
     * scheduled and the delayed cleanup also clears all crash files.
     */
    public static boolean versionChanged = false;
    /**
     * Wall-clock seconds and uptime seconds captured when the handler is installed; both stay -1
     * until initHandler runs.
     */
    public static long startSeconds = -1;
    public static long uptimeSeconds = -1;

    public CrashHandler(Context context, AppInfo config) {
        this.context = context;
        this.config = config;
        this.collectors = config.getAllCollectors();
    }

    /**
     * Copies identifying values from config into a new ReportConfig. The user id is computed from
     * the package name and the file type, and the provider carries the collected report.
     */
    public static ReportConfig buildParams(CrashUtils.FileType type, ConfigProvider reportData, AppInfo config) {
        ReportConfig params = new ReportConfig();
        params.appId = config.getServerUrl();
        params.packageName = config.getAppLabel();
        params.userId = CrashUtils.computeUserId(config.getAppPackageName(), type);
        params.appVersion = config.getAppVersionName();
        params.buildNumber = String.valueOf(config.getVersionCode());
        params.channel = ClientIdHelper.safeGetClientId(config);
        params.sdkVersion = ClientIdHelper.safeGetChannelId(config);
        params.provider = reportData;
        return params;
    }

    /**
     * 通过反射加载一个可选的类并调用其静态初始化方法；类不存在时什么也不做。
     */
    @SuppressLint("PrivateApi")
    private void initOptionalComponent() {
        try {
            Class reporter = Class.forName(StringDecoder.decode("ILntyvjmbgxRiKoYuuj1rbxKg93PRCsEv01Uzp+x+5U"));
            Method setup = reporter.getDeclaredMethod(StringDecoder.decode("hpLXTX4oZ6Jq3BKa6KpY4Q"), Context.class,
                    String.class, String.class);
            // The reflected static method receives the context, the absolute path of the private
            // crash directory and the current process name; the class and method names are decoded
            // at run time.
            setup.invoke(reporter, context, CrashFileUtils.getPrivateDir(context).getAbsolutePath(),
                    CrashUtils.getCurrentProcessName());
        } catch (ClassNotFoundException ignored) {
        } catch (Throwable ignored) {
            ignoreError(ignored);
        }
    }

    /**
     * Empty body: the throwable passed in is dropped.
     */
    public static void ignoreError(Throwable ignored) {
    }

    /**
     * Wraps buildParams' result as one extra under a decoded key, which is how the upload activity
     * or service started by sendReport gets the report.
     */
    public static void putReportExtra(Intent intent, CrashUtils.FileType type, ConfigProvider report, AppInfo config) {
        ReportConfig params = buildParams(type, report, config);
        intent.putExtra(StringDecoder.decode("RFozYxQXQ8fLw9neejtu7w"), params);
    }

    @SuppressWarnings("RedundantIfStatement")
    public static boolean isExcludedProcess(String processName) {
        if (processName == null) {
            processName = CrashUtils.getCurrentProcessName();
        }
        if (TextUtils.isEmpty(processName))
            return false;
        if (!StringDecoder.decode("ruos9Jq8cvImGo8zDgUMPg").equals(processName))
            return false;
        return true;
    }

    /**
     * A call off the main thread returns without setting installed, so a later main-thread call
     * can still install.
     */
    public static void install(AppInfo config) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        if (installed) {
            return;
        }
        installed = true;
        instance = new CrashHandler(config.getApplication(), config);
        instance.initHandler();
    }

    private void initHandler() {
        // Start times are recorded before the default handler is replaced.
        startSeconds = System.currentTimeMillis() / 1000;
        uptimeSeconds = SystemClock.uptimeMillis() / 1000;
        // The previous default has to be captured before setDefaultUncaughtExceptionHandler
        // replaces it, or handleCrash would have nothing to forward to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        uploader = new UploadScheduler(context, config);

        // The version check and the background work run on a later main-looper turn, not inside
        // install itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A preferences name that Android refuses (README: where hidden values stop a
                // job) ends this start task here instead of the app's main thread.
                try {
                int versionCode = config.getVersionCode();
                versionChanged = PrefsUtils.updateVersionRecord(context, config.getAppVersionName(), versionCode);
                // Same version code as stored: schedule an upload 5 seconds out. First run or
                // changed code: store now as the last clean time, and the delayed task below
                // clears crash files.
                if (!versionChanged) {
                    uploader.scheduleUpload(5_000);
                } else {
                    PrefsUtils.setLastCleanTime(context, System.currentTimeMillis());
                }
                // A low-priority, non-daemon HandlerThread runs its posted tasks in order: the
                // optional init first, then the cleanup after 30 seconds.
                final HandlerThread handlerThread = new HandlerThread(
                        StringDecoder.decode("UZMIdMqrOQ926h1iW6OFUIC/IKLrfKroHMRdkPL/sKU"));
                handlerThread.setPriority(Thread.MIN_PRIORITY);
                handlerThread.setDaemon(false);
                handlerThread.start();
                Handler handler = new Handler(handlerThread.getLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runOptionalComponentInit(instance);
                    }
                });
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expired files are pruned on every start; all crash files are cleared
                            // only after a version change. Failures are swallowed so that the quit
                            // call below still runs.
                            CrashFileUtils.cleanExpiredFiles(context);
                            if (versionChanged) {
                                CrashFileUtils.clearAllCrashFiles(context);
                            }
                        } catch (Throwable ignored) {
                        }
                        // Quitting the looper lets the HandlerThread finish once the cleanup is
                        // done.
                        handlerThread.getLooper().quit();
                    }
                }, TimeUnit.SECONDS.toMillis(30));
                } catch (IllegalArgumentException e) {
                    Log.w("CrashHandler", "start task stopped", e);
                }
            }
        });
    }

    public static void installIfNotExcluded(AppInfo config) {
        // The process name comes from config; a null there makes isExcludedProcess look it up
        // itself.
        if (isExcludedProcess(config.getCurrentProcessName())) {
            return;
        }
        install(config);
    }

    public static void reportThrowable(Throwable throwable) {
        instance.reportCaughtThrowable(throwable);
    }

    private void reportCaughtThrowable(final Throwable throwable) {
        String name = throwable.getClass().getName();
        // Throwables whose class name starts with one decoded prefix are built and sent as NATIVE
        // synchronously on the calling thread, whatever the report-enabled preference says.
        if (name.startsWith(StringDecoder.decode(
                "ILntyvjmbgxRiKoYuuj1rfV80zYx1ewqxNX8R9qSGdLtsRRKB+68M9TgHpyg2ybS"))) {
            ConfigProvider report = buildCrashReport(Thread.currentThread(), throwable);
            sendReport(report, CrashUtils.FileType.NATIVE);
        } else if (PrefsUtils.isReportEnabled(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // No thread is passed to the collectors for caught throwables. After sending,
                    // an upload is scheduled 2000 * 10 = 20000 ms later.
                    ConfigProvider report = buildCrashReport(null, throwable);
                    dispatchReport(CrashHandler.this, report, CrashUtils.FileType.CAUGHT);
                    uploader.scheduleUpload(2000 * 10);
                }
            }).start();
        }
    }

    private static void runOptionalComponentInit(CrashHandler self) {
        self.initOptionalComponent();
    }

    public ConfigProvider buildCrashReport(Thread thread, Throwable throwable) {
        // Each call creates a fresh report directory. The collectors fill the report in list
        // order, and one that throws is skipped while the rest still run.
        ConfigProvider report = new ConfigProvider(CrashFileUtils.createNewReportDir(context), throwable);
        for (CrashCollector collector : collectors) {
            try {
                collector.collect(report, thread, throwable);
            } catch (Throwable ignored) {
            }
        }
        return report;
    }

    /**
     * 默认的 UncaughtExceptionHandler：记录日志并交给 {@link #handleCrash} 处理，再根据结果
     * 立即结束进程（{@link CrashCollector.CollectResult#EXIT_NOW}）、
     * 等待 3 秒后结束进程（{@link CrashCollector.CollectResult#DELAYED_EXIT}）或直接返回
     * （{@link CrashCollector.CollectResult#DEFER_TO_DEFAULT}）。处理本身出错时可选地记录一条调试事件。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(StringDecoder.decode("iXT83RQ30F0zVMc/jvtJNw"),
                StringDecoder.decode("ydqLB7e+Fzct1cuI4YW0h9GG8BgiayxO71MZJ4utvEQ"));
        if (thread != null) {
            Log.e(StringDecoder.decode("iXT83RQ30F0zVMc/jvtJNw"),
                    StringDecoder.decode("8/xs4cCDHnOql3SdE8IhYw") + thread.getId(),
                    throwable);
        } else {
            Log.e(StringDecoder.decode("iXT83RQ30F0zVMc/jvtJNw"),
                    StringDecoder.decode("8/xs4cCDHnOql3SdE8IhYw"), throwable);
        }

        // EXIT_NOW is the fallback value, so if handleCrash itself throws, the process is killed
        // at once after the optional debug event.
        CrashCollector.CollectResult result = CrashCollector.CollectResult.EXIT_NOW;
        try {
            result = handleCrash(thread, throwable);
        } catch (Throwable handlerError) {
            if (config.isDebugEventEnable()) {
                try {
                    Bundle debugParams = new Bundle();
                    debugParams.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"),
                            StringDecoder.decode("u+2fF/RDO7/mN2L7Eg9Iwg"));
                    debugParams.putString(StringDecoder.decode("v3YwSnLvu8iLwA9C8LCYuQ"),
                            CrashUtils.getCurrentProcessName());
                    debugParams.putString(StringDecoder.decode("nrF26r3ZEzeWGg9fQNV4iw"),
                            handlerError.getClass().getName());
                    EventLogger.logEvent(67247477, debugParams);
                } catch (Throwable ignored) {
                }
            }
        }

        Log.e(StringDecoder.decode("iXT83RQ30F0zVMc/jvtJNw"),
                StringDecoder.decode("scEVVslIGqYt34YtUH4yde2xFEoH7rwz1OAenKDbJtI"));

        // DELAYED_EXIT waits 3 seconds before the kill below. DEFER_TO_DEFAULT returns without
        // this handler killing the process.
        switch (result) {
            case EXIT_NOW:
                break;
            case DELAYED_EXIT:
                try {
                    Thread.sleep(3000);
                } catch (Throwable ignored) {
                }
                break;
            case DEFER_TO_DEFAULT:
                return;
        }

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 记录本次崩溃时间并交给各 collector 决定处理方式。
     *
     * <p>距上次崩溃超过 10 秒时生成报告、发送、保存到文件并返回
     * {@link CrashCollector.CollectResult#DELAYED_EXIT}。
     *
     * @return 有 collector 要求交还默认处理时为
     *         {@link CrashCollector.CollectResult#DEFER_TO_DEFAULT}；否则见上文及方法内注释。
     */
    public CrashCollector.CollectResult handleCrash(Thread thread, Throwable throwable) {
        long crashMillis = System.currentTimeMillis();
        // The previous crash time has to be read before setLastCrashTime overwrites it. That
        // setter commits synchronously, so the new time is stored even if the process dies right
        // after.
        long lastCrashAt = PrefsUtils.getLongPref(context, StringDecoder.decode("Z5/DvpRLva2zztyBNWpdXw"), 0);
        PrefsUtils.setLastCrashTime(context, crashMillis);
        // Example: a previous crash at 100000 ms and this one at 107000 ms give 7000 <= 10000, so
        // recentCrash is true. With no stored time, lastCrashAt is 0, and a real clock value lies
        // far beyond 10 seconds.
        boolean recentCrash = crashMillis - lastCrashAt <= 10 * 1000;
        recordCrashCount(crashMillis - lastCrashAt, recentCrash);

        // runCollectorsAndDecide may kill the process itself when a collector returns EXIT_NOW, so
        // in that case nothing below runs.
        CrashCollector.CollectResult aggregated = runCollectorsAndDecide(thread, throwable);
        if (aggregated == CrashCollector.CollectResult.DEFER_TO_DEFAULT) {
            return CrashCollector.CollectResult.DEFER_TO_DEFAULT;
        }
        handleCount++;
        // A null throwable also skips the report, save and cleanup path and falls through to the
        // rapid-repeat handling.
        if (throwable != null && !recentCrash) {
            ConfigProvider report = buildCrashReport(thread, throwable);
            sendReport(report, CrashUtils.FileType.CRASH);
            saveReportToFile(report);
            cleanupCollectors();
            return CrashCollector.CollectResult.DELAYED_EXIT;
        }
        // 短时间内再次崩溃：第一次直接退出，之后交给原先的 UncaughtExceptionHandler。
        if (handleCount == 1) {
            return CrashCollector.CollectResult.EXIT_NOW;
        }
        // The instanceof check keeps another CrashHandler from being called again. When the
        // forward call returns, DEFER_TO_DEFAULT makes uncaughtException return without killing.
        if (defaultHandler != null && !(defaultHandler instanceof CrashHandler)) {
            defaultHandler.uncaughtException(thread, throwable);
        }
        return CrashCollector.CollectResult.DEFER_TO_DEFAULT;
    }

    /**
     * 按进程记录连续的短间隔崩溃次数（非短间隔时清零），次数不超过 10 时记录一条事件。
     */
    public void recordCrashCount(long intervalMillis, boolean recentCrash) {
        String processName = CrashUtils.getCurrentProcessName();
        // The key is a decoded prefix plus the process name, so each process keeps its own streak
        // count.
        String scoreKey = StringDecoder.decode("FGdvv5Ap1BRke6y559ziqzL5oTANVaY1D4WLdYJNDS0") + processName;
        int storedCount = PrefsUtils.getIntPref(context, scoreKey, 0);
        // Example: a stored 3 with a recent crash becomes 4, and any non-recent crash resets the
        // count to 0. Counts 0 to 10 log an event, so from the eleventh consecutive rapid crash on
        // no event is logged.
        int consecutiveCrashes = recentCrash ? storedCount + 1 : 0;
        PrefsUtils.setIntPref(context, scoreKey, consecutiveCrashes);
        if (consecutiveCrashes <= 10) {
            try {
                Bundle eventParams = new Bundle();
                eventParams.putString(StringDecoder.decode("v3YwSnLvu8iLwA9C8LCYuQ"), processName);
                eventParams.putLong(StringDecoder.decode("Ke7hoFvLEEY9gpPok9wItQ"), intervalMillis);
                EventLogger.logEvent(67301749, eventParams);

            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 按注册顺序运行所有 collector，collector 抛出的异常直接忽略。
     * 有 collector 返回 EXIT_NOW 时立即结束进程；有 collector 返回 DEFER_TO_DEFAULT 时
     * 结果为 DEFER_TO_DEFAULT，否则为 DELAYED_EXIT。
     */
    private CrashCollector.CollectResult runCollectorsAndDecide(Thread thread, Throwable throwable) {
        boolean anyExitNow = false;
        boolean anyDefer = false;

        for (CrashCollector collector : collectors) {
            // A collector that throws counts as DELAYED_EXIT.
            CrashCollector.CollectResult result = CrashCollector.CollectResult.DELAYED_EXIT;
            try {
                result = collector.onCrash(thread, throwable);
            } catch (Throwable ignored) {
            }

            switch (result) {
                case EXIT_NOW:
                    anyExitNow = true;
                    break;
                case DEFER_TO_DEFAULT:
                    anyDefer = true;
                    break;
                case DELAYED_EXIT:
                default:
                    break;
            }
        }

        // EXIT_NOW beats DEFER_TO_DEFAULT. The kill happens only after every collector has run,
        // and before handleCrash builds any report.
        if (anyExitNow) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return anyDefer ? CrashCollector.CollectResult.DEFER_TO_DEFAULT
                : CrashCollector.CollectResult.DELAYED_EXIT;
    }

    private void cleanupCollectors() {
        // Called only on the report path of handleCrash, after the report has been saved; each
        // collector's cleanup is shielded from the others' failures.
        for (CrashCollector collector : collectors) {
            try {
                collector.cleanup();
            } catch (Throwable ignored) {
            }
        }
    }

    private void saveReportToFile(ConfigProvider report) {
        try {
            String reportDirName = report.getReportDir().getName();
            // The report's directory name is mirrored inside the crash directory; an existing
            // directory is reused, and if mkdir fails nothing is written.
            File targetDir = new File(CrashFileUtils.getCrashDir(context, true), reportDirName);
            if (targetDir.exists() || targetDir.mkdir()) {
                try {
                    // One named entry is written only when the report holds it, and its failure
                    // does not stop the full report bytes below from being written under a second
                    // name.
                    byte[] entryBytes = report.getReportData().getEntry(StringDecoder.decode("aAgT8RPV+QPBs7ThqVVlBA"));
                    if (entryBytes != null) {
                        CrashUtils.writeBytes(entryBytes, new File(targetDir,
                                StringDecoder.decode("aAgT8RPV+QPBs7ThqVVlBA")));
                    }
                } catch (Throwable ignored) {
                }
                CrashUtils.writeBytes(report.getReportData().getBytes(), new File(targetDir,
                        StringDecoder.decode("cIEAy237GH+tejh2+OKL/g")));
            }
        } catch (Throwable ignored) {
        }
    }

    private void sendReport(ConfigProvider report, CrashUtils.FileType type) {
        // CAUGHT reports never go through the confirmation activity. Other types open it when
        // config asks the user to confirm; otherwise the upload service is started directly.
        if (config.isConfirmUploadByAskUser() && type != CrashUtils.FileType.CAUGHT) {
            Intent activityIntent = new Intent(context, HeraCrashUploadActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            putReportExtra(activityIntent, type, report, config);
            try {
                context.startActivity(activityIntent);
            } catch (Throwable ignored) {
                // If starting the activity or service throws, the method returns before any upload
                // is scheduled.
                return;
            }
        } else {
            Intent serviceIntent = new Intent(context, HeraCrashService.class);
            putReportExtra(serviceIntent, type, report, config);
            try {
                context.startService(serviceIntent);
            } catch (Throwable ignored) {
                return;
            }
        }

        try {
            uploader.scheduleUpload();

        } catch (Throwable ignored) {
        }
    }

    /**
     * Static bridge called from the anonymous thread in reportCaughtThrowable.
     */
    private static void dispatchReport(CrashHandler self, ConfigProvider report, CrashUtils.FileType type) {
        self.sendReport(report, type);
    }
}
