package unnamed;

import android.content.Context;

/**
 * Smallest form for the analytics module (issue 5); the lead's fuller AppContext3 replaces it.
 */
public class AppContext3 {

    public static void setContext(Context context) {
        AppContextHolder.getInstance().setContext(context);
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }
}
