/*
 * Runs a job on the main thread through one lazily created shared instance, either inline when the
 * caller is already on that thread or by posting it to a Handler bound to the main Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    private Handler mainHandler;

    private static volatile MainThreadRunner INSTANCE ;

    private MainThreadRunner() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the volatile field is read once without the lock and again inside
     * it, so concurrent first callers end up sharing a single instance.
     */
    public static MainThreadRunner getInstance(){
        MainThreadRunner executorService = INSTANCE;
        if (executorService == null) {
            synchronized (MainThreadRunner.class) {
                executorService = INSTANCE;
                if (executorService == null) {
                     executorService =new MainThreadRunner();
                    INSTANCE = executorService;
                }
            }
        }
        return executorService;
    }
    public void runOnMainThread(Runnable job) {
        // Main-thread callers run the job synchronously before this returns; other threads only
        // queue it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            job.run();
        } else {
            mainHandler.post(job);
        }
    }
}
