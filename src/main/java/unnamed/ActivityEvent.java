package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * One lifecycle, orientation or memory event, with its extras and, for activity steps, the
 * activity.
 */
public final class ActivityEvent {

    public final ActivityEventType type;
    public final Bundle extras;
    public WeakReference<Activity> activityRef;

    public ActivityEvent(ActivityEventType type, Bundle extras) {
        this.type = type;
        this.extras = extras;
    }
}
