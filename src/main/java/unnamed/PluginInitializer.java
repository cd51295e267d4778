package unnamed;

import android.app.Application;

/**
 * Adds the crash plugins, collectors that follow the activities, to the installed crash handler.
 */
public final class PluginInitializer {

    private PluginInitializer() {
    }

    public static void initialize(Application application) {
        CrashHandler handler = CrashHandler.instance;
        if (handler == null) {
            return;
        }
        handler.collectors.add(new ActivityTrace(application));
        handler.collectors.add(new ActivityTokenTracker(application));
    }
}
