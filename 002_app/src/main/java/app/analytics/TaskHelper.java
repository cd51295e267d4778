package app.analytics;

import android.util.Log;

import a.f;
import a.h;

import alex.processor.ExecutorHelper;

public class TaskHelper {
    public static <T> void logTaskError(final h<T> t) {
        if (t != null && t.f() != null) {
            Log.e("alex.exception", ""+t.f());
        }
    }

    /**
     * Raw-typed entry point that forwards to logTaskError.
     */
    public static void reportTaskError(final h t) {
        logTaskError(t);
    }

    public static void runAfterDelay(long delayMillis, f<Void, Void> continuation) {
        // The continuation runs on ExecutorHelper.executor, and the task it produces is then
        // passed to reportTaskError.
        h.a(delayMillis).a(continuation, ExecutorHelper.executor)
                .a(new f<Void, Object>() {
                    @Override
                    public Object a(h<Void> token) {
                        TaskHelper.reportTaskError(token);
                        return null;
                    }
                });
    }
}
