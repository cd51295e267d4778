/*
 * Adds two values to the crash report through the CrashContext writer: "threads", a dump of every
 * live thread's stack, and "process", the package name and the current process name separated by a
 * space.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Writes the stacks of all live threads, and the process they run in.
 */
public class ThreadCollector extends CrashCollector {

    private final Context context;

    public ThreadCollector(Context context) {
        this.context = context;
    }

    @Override
    public void handleException(CrashContext crashContext, Thread thread, Throwable throwable) {
        StringBuilder stacks = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            // Each thread gives a name line followed by one tab-indented "at" line per frame.
            stacks.append(entry.getKey().getName()).append('\n');
            for (StackTraceElement element : entry.getValue()) {
                stacks.append("\tat ").append(element).append('\n');
            }
        }
        crashContext.getWriter().put("threads", stacks.toString());
        crashContext.getWriter().put("process", context.getPackageName() + " " + CrashUtils.getCurrentProcessName());
    }
}
