package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * A named queue in a tree of queues: a child hands its tasks to its parent. sequential, propagate,
 * delegate and the fallback marker body are read by the queues built on it.
 */
public abstract class DispatchQueue {

    protected final String name;
    protected final DispatchQueue parent;
    protected final boolean sequential;
    protected boolean propagate;
    protected DispatchQueue delegate;
    protected final Runnable fallback = new Runnable() {
        @Override
        public void run() {
        }
    };

    protected DispatchQueue(String name, DispatchQueue parent, boolean sequential) {
        this.name = name;
        this.parent = parent;
        this.sequential = sequential;
    }

    protected abstract void execute(Runnable command);

    protected abstract Future<Void> submitTask(Runnable r);

    protected abstract boolean runDirectly(Runnable r);

    protected abstract void taskDone(Runnable r);

    /** Tells this queue of a task queued below it; a plain queue takes no part. */
    protected void broadcastTask(DispatchTask task) {
    }

    protected void runFallback(Runnable r) {
        runItem(r);
    }

    protected void runItem(Runnable r) {
        r.run();
    }

    public Future<Void> newTaskFor(Runnable task) {
        return new DispatchTask(this, task);
    }

    /** A task of a queue; it completes when its runnable has run. */
    public static class DispatchTask extends FutureTask<Void> {
        protected final DispatchQueue queue;

        public DispatchTask(DispatchQueue queue, Runnable r) {
            super(r, null);
            this.queue = queue;
        }
    }
}
