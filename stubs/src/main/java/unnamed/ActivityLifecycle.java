package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK core's activity tracker (SdkContext.getActivityLifecycle): follows the
 * app's activities and tells its start listeners of each activity that starts; the last resumed
 * one is the top activity.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private final List<ActivityStartListener> startListeners = new ArrayList<>();
    private Activity topActivity;

    public void addStartListener(ActivityStartListener listener) {
        startListeners.add(listener);
    }

    public void removeStartListener(ActivityStartListener listener) {
        startListeners.remove(listener);
    }

    Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityStartListener listener : new ArrayList<>(startListeners)) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
