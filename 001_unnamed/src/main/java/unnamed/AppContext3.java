package unnamed;

import android.content.Context;

/**
 * Smallest form (owned by startup): the app-wide context that startup sets.
 */
public class AppContext3 {

    static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContext3.context = context.getApplicationContext();
    }
}
