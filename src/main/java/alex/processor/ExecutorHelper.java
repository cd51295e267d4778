/*
 * Provides one shared executor chosen at class load: a cached pool outside Android, and on Android
 * a pool sized from the CPU count with an unbounded queue whose core threads may time out when
 * idle.
 */
package alex.processor;

import android.annotation.SuppressLint;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHelper {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * E.g. 4 CPUs give 5 core threads and a maximum of 9.
     */
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = 2 * cpuCount + 1;
    public static final ExecutorService executor;

    static {
        if (!isAndroidRuntime()) {
            executor = Executors.newCachedThreadPool();
        } else {
            executor = createThreadPool();
        }
        // a second executor is created here and discarded
        if (!isAndroidRuntime()) {
            Executors.newCachedThreadPool();
        } else {
            createThreadPool();
        }
    }

    /**
     * check if it is android runtime
     */
    public static boolean isAndroidRuntime() {
        // True only when the java.runtime.name property exists and contains android, ignoring
        // case.
        String runtime = System.getProperty("java.runtime.name");
        return runtime != null && runtime.toLowerCase(Locale.US).contains("android");
    }

    public static ExecutorService createThreadPool() {

        // Idle threads beyond the core count end after 10 seconds; allowing core timeout makes the
        // same limit apply to core threads, so an idle pool can shrink to none.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize, maxPoolSize, 10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());

        setCoreThreadTimeOut(executor, true);

        return executor;

    }

    @SuppressLint("NewApi")
    public static void setCoreThreadTimeOut(ThreadPoolExecutor executor, boolean value) {
        executor.allowCoreThreadTimeOut(value);
    }

}
