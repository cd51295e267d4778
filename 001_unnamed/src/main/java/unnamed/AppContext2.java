package unnamed;

import android.content.Context;

/**
 * The app-wide context as the SDK modules read it. Smallest form (for billing); it reads the one
 * context that AppContextHolder keeps.
 */
public class AppContext2 {
    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }
}
