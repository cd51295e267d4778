/*
 * Tracks foreground state by counting one application's activities that have started but not yet
 * stopped. The app counts as foreground while that count is above zero. Listeners hear true when
 * the count leaves zero and false when it returns to zero, so moving from one activity to the next
 * sends nothing when the next one starts before the previous one stops. The listeners sit in a
 * copy-on-write list, so a listener can be added while a notification is running.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells whether the app is in the foreground (an activity started), and who wants to know when that changes. */
public class ActivityMonitor {
    public interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }

    private static final CopyOnWriteArrayList<ForegroundListener> sListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the number of activities started and not yet stopped; it is never allowed below zero.
     */
    private static int sStarted;
    private static Application sApplication;

    /** Watches the application's activities; a second call for the same application does nothing. */
    public static synchronized void register(Application application) {
        if (sApplication == application) {
            return;
        }
        sApplication = application;
        // A different application resets the count, so its foreground state starts from no
        // activity started.
        sStarted = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The test reads the value before the increment: going from 0 to 1 sends true, and
                // going from 1 to 2 sends nothing.
                if (sStarted++ == 0) {
                    notifyListeners(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard stops a stop without a matching start from pushing the count negative.
                // Going from 2 to 1 sends nothing, and going from 1 to 0 sends false.
                if (sStarted > 0 && --sStarted == 0) {
                    notifyListeners(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void addListener(ForegroundListener listener) {
        sListeners.add(listener);
    }

    private static void notifyListeners(boolean foreground) {
        // Listeners run in the order they were added, on the thread that delivered the lifecycle
        // callback. A listener added twice hears each change twice.
        for (ForegroundListener listener : sListeners) {
            listener.onForegroundChanged(foreground);
        }
    }
}
