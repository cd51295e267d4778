package unnamed;

/**
 * Writes what the report is about: the thread and the throwable's class and message.
 */
public class HeaderCollector extends CrashCollector {
    @Override
    public void handleException(CrashContext crashContext, Thread thread, Throwable throwable) {
        CrashContext.ReportWriter writer = crashContext.getWriter();
        writer.put("thread", thread == null ? "" : thread.getName());
        writer.put("exception", throwable.getClass().getName());
        writer.put("message", String.valueOf(throwable.getMessage()));
    }
}
