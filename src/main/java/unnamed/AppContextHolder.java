/*
 * Process-wide singleton that keeps one Context. It stores the application context derived from
 * whatever context is passed in.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {

    private Context context;

    @SuppressLint("StaticFieldLeak")
    private static AppContextHolder instance = new AppContextHolder();

    private AppContextHolder() {} // singleton

    public static AppContextHolder getInstance() {
        return instance;
    }

    /*---------------------------------------------------------------------------------------------*/

    public void setContext(Context context) {
        // Passing null clears the stored context instead of failing.
        this.context = (context == null) ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

}
