/*
 * Turns Android activity lifecycle callbacks, configuration changes and memory callbacks into
 * ActivityEvent objects published to this Publisher's subscribers. The constructor registers the
 * instance for both kinds of callback with the Application from AppContext. If that context is
 * null, it logs an error and no events are ever produced. Each activity callback publishes a
 * Bundle holding the activity's local class name, plus a weak reference to the activity. A set of
 * started activities drives one extra BACKGROUND event when the last started activity stops.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public final class ActivityLifecycleMonitor
        extends Publisher<ActivityEvent>
        implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Last orientation seen; it starts UNDEFINED and becomes the application's orientation when a
     * context exists, and onConfigurationChanged compares against it so that only real changes are
     * published.
     */
    public int orientation;
    /**
     * Keyed by Activity.toString(), so a HashSet collapses repeated starts with the same string
     * into one entry, and a single stop removes it.
     */
    private final Set<String> startedActivities;
    /**
     * Static, so it is shared by every instance; only the first onActivityCreated stores a value,
     * because later calls see it non-null.
     */
    private static String currentActivityName;

    public ActivityLifecycleMonitor() {
        super(StringDecoder.decode("kCaCRqYjsixhxo5crtWjGPbHq865JapEv5nC34hKT/g"));
        orientation   = Configuration.ORIENTATION_UNDEFINED;
        startedActivities = new HashSet<String>();
        // The cast requires the context to be an Application; any other Context type throws
        // ClassCastException here.
        Application app = (Application) AppContext.getContext();
        if (app != null) {
            orientation = app.getResources().getConfiguration().orientation;
            app.registerActivityLifecycleCallbacks(this);
            app.registerComponentCallbacks(this);
        } else {
            AppLog.log(Log.ERROR,
                    StringDecoder.decode("kCaCRqYjsixhxo5crtWjGPbHq865JapEv5nC34hKT/g"),
                    StringDecoder.decode("7ckMqyruGzALOyfOggoISmQffIfIzMb9x0CLKukm6z5NTWfdhswXvXw6lIxNVaRT"));
        }
    }

    /**
     * Shared by onTrimMemory and onLowMemory, so subscribers see both as MEMORY events that differ
     * only in the int level extra.
     */
    private void sendMemoryEvent(int level) {
        Bundle extras = new Bundle();
        extras.putInt(StringDecoder.decode("0Cs08+Et8Pfh3gCY8Efxexno0F/UHIYAwyIpyA0zFKc"), level);
        publish(new ActivityEvent(ActivityEventType.MEMORY, extras));
    }

    private void sendActivityEvent(Activity activity, ActivityEventType eventType) {
        Bundle extras = new Bundle();
        extras.putString(StringDecoder.decode("Z7cs8SwIyLj6FVcu73McGg"), activity.getLocalClassName());
        ActivityEvent event = new ActivityEvent(eventType, extras);
        // A weak reference lets subscribers reach the activity without keeping it from being
        // garbage collected after it is destroyed.
        event.activityRef = new WeakReference<Activity>(activity);
        publish(event);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sendActivityEvent(activity, ActivityEventType.CREATED);
        // The CREATED event is published before this check, and the fully qualified class name is
        // recorded only for the first created activity.
        synchronized (this) {
            if (currentActivityName == null) {
                currentActivityName = activity.getClass().getName();
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        sendActivityEvent(activity, ActivityEventType.DESTROYED);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        sendActivityEvent(activity, ActivityEventType.PAUSED);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        sendActivityEvent(activity, ActivityEventType.RESUMED);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        sendActivityEvent(activity, ActivityEventType.SAVE_INSTANCE_STATE);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // The activity is added before STARTED is published, so the set already counts it when
        // subscribers react.
        startedActivities.add(activity.toString());

        sendActivityEvent(activity, ActivityEventType.STARTED);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        startedActivities.remove(activity.toString());

        sendActivityEvent(activity, ActivityEventType.STOPPED);

        // Example: A and B start, giving {A, B}; A stops, leaving {B}, so there is no BACKGROUND
        // event; B stops, leaving {}, so BACKGROUND is published with B as its activity, right
        // after B's STOPPED event.
        if (startedActivities.isEmpty()) {
            sendActivityEvent(activity, ActivityEventType.BACKGROUND);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Only orientation is tracked, so other configuration changes publish nothing. Portrait to
        // landscape publishes the new value; landscape to landscape does not.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            Bundle extras = new Bundle();
            extras.putInt(StringDecoder.decode("z28D3UFHuPS4F81b7oOmHu2xFEoH7rwz1OAenKDbJtI"), orientation);
            publish(new ActivityEvent(ActivityEventType.CONFIGURATION_CHANGED, extras));
        }
    }

    @Override
    public final void onLowMemory() {
        // No level is supplied by this callback, so a fixed 80 is sent through the same MEMORY
        // event used for trim levels.
        sendMemoryEvent(80);
    }

    @Override
    public final void onTrimMemory(int level) {
        // The platform's trim level is passed through unchanged.
        sendMemoryEvent(level);
    }
}
