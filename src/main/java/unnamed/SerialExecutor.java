/*
 * Queues DispatchTasks and starts them through runTask, which hands each one to the parent queue's
 * submitTask. In sequential mode drainQueue hands every pending task on at once. Otherwise a
 * single currentTask is in flight, and the next starts only when taskDone clears it. execute adds
 * a placeholder task, can broadcast it up the parent chain, blocks until it finishes, then runs
 * the command and reports the task done. Queue and currentTask are guarded by this object's lock.
 */
package unnamed;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public class SerialExecutor extends DispatchQueue {

    /**
     * Pending tasks in FIFO order; a task that cannot start is put back at the head so it keeps
     * its turn.
     */
    private final Deque<DispatchTask> taskQueue = new LinkedList();
    /**
     * The task started most recently; in one-at-a-time mode, a non-null value blocks further
     * draining.
     */
    private DispatchTask currentTask;

    SerialExecutor(String name, DispatchQueue parent, boolean isConcurrent) {
        super(name, parent, isConcurrent);
    }

    // Hands pending tasks to runTask: all of them when sequential is set, otherwise one at a time.
    private synchronized void drainQueue() {
        // Tasks that are already done are dropped from the queue without being run.
        DispatchTask next;
        // Sequential mode doesn't wait on currentTask; it keeps overwriting it while it empties
        // the queue.
        if (this.sequential) {
            while (this.taskQueue.size() > 0) {
                next = this.taskQueue.remove();
                if (!next.isDone()) {
                    this.currentTask = next;
                    if (!runTask(next)) {
                        this.currentTask = null;
                        this.taskQueue.addFirst(next);
                        return;
                    }
                }
            }
            return;
        }
        // One-at-a-time mode: with runTask returning true, it starts a single task and returns,
        // leaving the rest for taskDone.
        while (this.currentTask == null && this.taskQueue.size() > 0) {
            next = this.taskQueue.remove();
            if (!next.isDone()) {
                this.currentTask = next;
                if (runTask(next)) {
                    return;
                }
                this.currentTask = null;
                this.taskQueue.addFirst(next);
                return;
            }
        }
    }

    @Override
    protected void execute(Runnable command) throws CancellationException {
        // The placeholder wraps the fallback runnable and is queued like any other task, so it
        // waits its turn behind earlier work.
        DispatchTask task = new DispatchTask(this, this.fallback);
        synchronized (this) {
            this.taskQueue.add(task);
            drainQueue();
        }
        DispatchQueue dispatchQueue;
        // When propagate is set, every ancestor up to the root is told about the task through
        // broadcastTask.
        if (this.propagate) {

            dispatchQueue = this.parent;

            while (dispatchQueue != null) {

                dispatchQueue.broadcastTask(task);

                dispatchQueue = dispatchQueue.parent;
            }

        }
        // Keeps waiting until the task is done: other exceptions from get are ignored and the wait
        // repeats.
        while (!task.isDone()) {
            try {
                task.get();
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e2) {

            }
        }
        // runDirectly always returns false here, so the command goes to runFallback.
        if (!runDirectly(command)) {
            runFallback(command);
        }
        // Clears currentTask if it is this placeholder and drains the next task.
        taskDone(task);
    }

    /**
     * With no parent the task is not handed anywhere, yet it still counts as started, because the
     * result is true.
     */
    protected boolean runTask(DispatchTask task) {
        if (this.parent != null) {
            this.parent.submitTask(task);
        }
        return true;
    }

    @Override
    protected Future<Void> submitTask(Runnable r) {
        DispatchTask t;
        // Existing DispatchTasks are queued as they are; plain runnables get a wrapper whose done
        // hook calls taskDone, which is what advances the queue.
        if (r instanceof DispatchTask) {
            t = (DispatchTask) r;
        } else {
            t = new DispatchTask(this, r) {
                @Override
                protected final void done() {
                    SerialExecutor.this.taskDone(this);
                }
            };
        }
        synchronized (this) {
            this.taskQueue.add(t);
            drainQueue();
        }
        // The same task is returned as the caller's Future.
        return t;
    }

    @Override
    protected boolean runDirectly(Runnable r) {
        return false;
    }

    @Override
    protected void taskDone(Runnable r) {
        synchronized (this) {
            // Only the matching task clears currentTask, so a late completion from an older task
            // can't release a newer one.
            if (this.currentTask == r) {
                this.currentTask = null;
            }
        }
        // Called outside the block; drainQueue takes the lock itself.
        drainQueue();
    }
}
