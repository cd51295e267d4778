package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a package's launcher activity.
 */
public final class PackageLauncher {

    public static boolean launch(Context context, InstalledPackage info, boolean clearTop) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0));
        context.startActivity(intent);
        return true;
    }
}
