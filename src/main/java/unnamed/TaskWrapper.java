package unnamed;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

/**
 * Runs a ContextTask as the continuation of a task, while its context is still alive.
 */
public class TaskWrapper implements Continuation<Void, Void> {
    public final ContextTask task;

    public TaskWrapper(ContextTask task) {
        this.task = task;
    }

    @Override
    public Void then(Task<Void> previous) {
        Context context = task.contextRef.get();
        if (context != null) {
            task.run(context);
        }
        return null;
    }
}
