/*
 * Keeps a weak reference to the activity resumed most recently. Each resume replaces it, and it is
 * cleared when that same activity is destroyed. getTopActivity hides the activity once it has been
 * collected or is finishing. Registration happens once per process, and later calls do nothing
 * even when they pass another application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity last resumed.
 */
public final class ActivityTracker {
    /**
     * The reference is weak so the tracker never keeps an activity in memory. It starts empty, so
     * getTopActivity returns null until the first resume.
     */
    private static WeakReference<Activity> top = new WeakReference<>(null);
    private static boolean registered;

    public static synchronized void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) {
                top = new WeakReference<>(activity);
            }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                // Only the tracked activity's own destruction clears the slot; destroying any
                // other activity leaves it unchanged.
                if (top.get() == activity) {
                    top = new WeakReference<>(null);
                }
            }
        });
    }

    public static Activity getTopActivity() {
        Activity activity = top.get();
        // Returns null when nothing was resumed, the activity was collected, or it is finishing.
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
