package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Static front of the update module, called by startup and by the game-facing SDK.
 */
public final class UpdateSdk {

    public static void init(Application application, UpdateConfig config) {
        UpdateManager.getInstance().init(application, config);
    }

    public static boolean hasPendingUpdate(Context context) {
        return UpdateManager.getInstance().hasPendingUpdate(context);
    }

    /**
     * A manual check of this app's own package: a found update goes to the prompt, "no update"
     * answers go to a toast.
     */
    public static void checkUpdate(Context context) {
        UpdateManager.getInstance().checkForUpdate(context, context.getPackageName(),
                new AbstractDownloadTask(), null, new UpdateManager.NoUpdateCallback(context));
    }
}
