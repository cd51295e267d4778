package unnamed;

import android.content.Context;

/**
 * The SDK's door to the crash module for throwables it caught itself.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    /** Whether caught throwables are reported (see CrashHandler.reportThrowable). */
    public static void setEnabled(Context context, boolean enabled) {
        PrefsUtils.setReportEnabled(context, enabled);
    }

    public static void report(Throwable throwable) {
        CrashHandler.reportThrowable(throwable);
    }
}
