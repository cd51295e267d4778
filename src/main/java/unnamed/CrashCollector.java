package unnamed;

/**
 * Base of the crash collectors. CrashHandler asks each one how the crash should end (onCrash), then
 * lets it write into the report (collect, which hands the report to handleException).
 */
public abstract class CrashCollector {

    public enum CollectResult {
        EXIT_NOW, DELAYED_EXIT, DEFER_TO_DEFAULT
    }

    public abstract void handleException(CrashContext crashContext, Thread thread, Throwable throwable);

    public void collect(ConfigProvider report, Thread thread, Throwable throwable) {
        handleException(report, thread, throwable);
    }

    /**
     * By default the current activity is finished and the process ends after the report is sent.
     */
    public CollectResult onCrash(Thread thread, Throwable throwable) {
        finishCurrentActivity();
        return CollectResult.DELAYED_EXIT;
    }

    public void finishCurrentActivity() {
    }

    public void cleanup() {
    }
}
