package unnamed;

import android.app.Activity;

import org.hercules.prm.PermissionActivity;

/** The activity that asks the system for a request's permissions. */
public final class ActivityPool {
    private ActivityPool() {
    }

    public static Class<? extends Activity> acquireActivity() {
        return PermissionActivity.class;
    }
}
