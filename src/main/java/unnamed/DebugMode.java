package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** True for a debuggable build of the host app; shortens the module's sync interval. */
public class DebugMode {

    public static boolean isEnabled() {
        return isEnabled(AppContext3.getContext());
    }

    public static boolean isEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
