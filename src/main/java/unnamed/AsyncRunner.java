package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Runs a task on the main thread (the toasts need its Looper).
 */
public final class AsyncRunner {

    public static void execute(final Callable<?> task) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.call();
                } catch (Exception e) {
                    Log.e("AsyncRunner", "Task failed", e);
                }
            }
        });
    }
}
