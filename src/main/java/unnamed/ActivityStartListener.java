package unnamed;

import android.app.Activity;

/**
 * Told of each activity that starts (the ad SDK core's activity tracker).
 */
public interface ActivityStartListener {
    void onActivityStarted(Activity activity);
}
