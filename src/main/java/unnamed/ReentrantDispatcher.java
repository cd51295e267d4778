/*
 * Serial executor that records which thread runs its current task, so work submitted from inside
 * that task runs inline instead of being queued behind it. A ThreadLocal names the dispatcher
 * active on each thread, and runDirectly saves and restores both values so nested runs unwind
 * correctly.
 */
package unnamed;

import java.util.concurrent.Future;

public class ReentrantDispatcher extends SerialExecutor {
  private Thread ownerThread;
  private static final ThreadLocal<ReentrantDispatcher> currentDispatcher = new ThreadLocal();

  public ReentrantDispatcher(String name, DispatchQueue queue) {
    super(name, queue, false);
  }

  @Override
  protected final void execute(Runnable task) {
    synchronized(this) {
      // Calls from the thread that is already running a task are handled inline
      if (this.ownerThread == Thread.currentThread()) {
        // DispatchTask items go to the inherited delegate instead of running here, and are skipped
        // when delegate is null.
        if (task instanceof DispatchQueue.DispatchTask) {
          if (this.delegate != null) {
            this.delegate.execute(task);
          }
        } else {
          task.run();
        }

        return;
      }
    }

    // Other threads reach the superclass outside the lock.
    super.execute(task);
  }

  @Override
  public final Future<Void> newTaskFor(Runnable task) {
    return super.newTaskFor(task);
  }

  @Override
  protected final boolean runDirectly(Runnable task) {
    ReentrantDispatcher previousDispatcher;
    Thread previousOwner;
    synchronized(this) {
      previousDispatcher = currentDispatcher.get();
      currentDispatcher.set(this);
      previousOwner = this.ownerThread;
      this.ownerThread = Thread.currentThread();
    }

    try {
      this.runItem(task);
      return true;
    } finally {
      synchronized(this) {
        this.ownerThread = previousOwner;
        currentDispatcher.set(previousDispatcher);
      }

    }
  }

  @Override
  protected final void taskDone(Runnable task) {
    // Runs the completion task only on the owning thread; on any other thread it is ignored.
    if (Thread.currentThread() == this.ownerThread) {
      task.run();
    }

  }
}
