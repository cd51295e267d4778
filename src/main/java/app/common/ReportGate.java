package app.common;

import android.util.Log;

/** Whether perf reports go out, and the timings, events and errors that the loaders report. */
public class ReportGate {

    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void reportTiming(DeviceInfo info, String name, long millis) {
        if (enabled) {
            info.getReporter().event(name + "=" + millis);
        }
    }

    public static void reportEvent(DeviceInfo info, String event) {
        if (enabled) {
            info.getReporter().event(event);
        }
    }

    public static void reportError(Throwable e) {
        Log.w("odin.report", "load failed", e);
        reportEvent(DeviceInfo.getInstance(), "error_" + e.getClass().getSimpleName());
    }
}
