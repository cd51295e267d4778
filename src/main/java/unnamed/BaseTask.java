package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * A background step of the view-tree pipeline: doInBackground runs on the executor, postResult on
 * the main thread, which then tells the finish listener so the next queued task can run.
 */
public abstract class BaseTask extends AsyncTask<Object, Void, Object> {

    public interface TaskFinishListener {
        void onTaskFinished(BaseTask task);
    }

    protected final TaskCallback callback;
    private TaskFinishListener finishListener;

    public BaseTask(TaskCallback callback) {
        this.callback = callback;
    }

    public void setFinishListener(TaskFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void executeOn(Executor executor) {
        executeOnExecutor(executor);
    }

    protected void postResult(String result) {
        if (finishListener != null) {
            finishListener.onTaskFinished(this);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((String) result);
    }
}
