package unnamed;

import android.content.Context;

/**
 * Starts the install work of the pending packages (their downloads first).
 */
public final class Installer {

    public static boolean startInstall(Context context, String source) {
        return DownloadTaskManager.getInstance(context).installPending(true, source);
    }
}
