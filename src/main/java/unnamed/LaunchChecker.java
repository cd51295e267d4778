package unnamed;

import android.content.Context;

/**
 * A package may be launched once none of this app's activities is in front any more.
 */
public final class LaunchChecker {

    public static boolean canLaunch(Context context) {
        return ActivityTracker.getTopActivity() == null;
    }
}
