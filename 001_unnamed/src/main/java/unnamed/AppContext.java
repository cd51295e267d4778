package unnamed;

import android.content.Context;

/** The application context, as the SDK's startup stored it in AppContext3. */
public class AppContext {

    public static Context getContext() {
        return AppContext3.getContext();
    }
}
