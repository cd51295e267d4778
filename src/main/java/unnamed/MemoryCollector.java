package unnamed;

import android.os.Debug;

/**
 * Writes the Java and native heap sizes at the time of the report.
 */
public class MemoryCollector extends CrashCollector {
    @Override
    public void handleException(CrashContext crashContext, Thread thread, Throwable throwable) {
        Runtime runtime = Runtime.getRuntime();
        CrashContext.ReportWriter writer = crashContext.getWriter();
        writer.put("java_heap", (runtime.totalMemory() - runtime.freeMemory()) + "/" + runtime.maxMemory());
        writer.put("native_heap", Debug.getNativeHeapAllocatedSize() + "/" + Debug.getNativeHeapSize());
    }
}
