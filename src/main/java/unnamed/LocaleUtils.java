/*
 * Returns the locale used for display: the DISPLAY-category default above Android N, otherwise the
 * plain default.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public class LocaleUtils {
    public static Locale getCurrentLocale(){
        // The comparison is strictly greater, so API 24 itself still takes the plain default.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
            return Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            return Locale.getDefault();
        }
    }
}
