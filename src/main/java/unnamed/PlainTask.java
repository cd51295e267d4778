/*
 * Clears the callback's cached config in the background step and returns null as its result.
 */
package unnamed;

public class PlainTask extends BaseTask {

    public PlainTask(TaskCallback callback) {
        super(callback);
    }

    protected String runTask(Object... params) {
        callback.cacheConfig(null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runTask(params);
    }
}
