/*
 * Provides helpers for bolts tasks: one logs a task's error, and one runs a continuation after a
 * delay.
 */
package app.analytics;

import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import alex.processor.ExecutorHelper;

public class TaskHelper {
    public static <T> void logTaskError(final Task<T> t) {
        // Nothing is logged for a null task or for a task that finished without an error.
        if (t != null && t.getError() != null) {
            Log.e("alex.exception", ""+t.getError());
        }
    }

    public static void reportTaskError(final Task t) {
        logTaskError(t);
    }

    public static void runAfterDelay(long delayMillis, Continuation<Void, Void> continuation) {
        // The continuation runs on ExecutorHelper.executor after the delay. The second
        // continuation only logs an error left on the first one's task, so such exceptions still
        // reach the log.
        Task.delay(delayMillis).continueWith(continuation, ExecutorHelper.executor)
                .continueWith(new Continuation<Void, Object>() {
                    @Override
                    public Object then(Task<Void> token) {
                        TaskHelper.reportTaskError(token);
                        return null;
                    }
                });
    }
}
