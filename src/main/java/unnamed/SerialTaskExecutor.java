/*
 * Runs queued tasks one at a time on a single-thread pool. enqueue registers this object as the
 * task's finish listener and starts the task at once when nothing is running. Each finish clears
 * currentTask and polls the next task, so a task added while another runs waits its turn.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskExecutor implements BaseTask.TaskFinishListener {

    private final ArrayDeque<BaseTask> taskQueue = new ArrayDeque<>();
    private BaseTask currentTask = null;
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1, 1, 1, TimeUnit.SECONDS, workQueue);

    private void runNext() {
        currentTask = taskQueue.poll();
        if (currentTask != null) {
            // Enqueue A then B: A starts here, and B waits until A's finish callback polls it.
            currentTask.executeOn(executor);
        }
    }

    @Override
    public void onTaskFinished(BaseTask task) {
        currentTask = null;
        runNext();
    }

    public void enqueue(BaseTask task) {
        task.setFinishListener(this);
        taskQueue.add(task);
        if (currentTask == null) runNext();
    }
}
