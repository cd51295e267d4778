/*
 * Shows one toast per handle call and keeps only a weak reference to the last one, so each new
 * toast first cancels the previous one if it is still alive. Subclasses change the text through
 * getMessage or the whole toast through createToast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public abstract class BaseToast implements ActionHandler {
    /**
     * Shared across all subclasses, so a toast from any BaseToast cancels the one shown by any
     * other.
     */
    public static WeakReference<Toast> lastToast = new WeakReference<>(null);

    @Override
    public void handle(Context context, InstalledPackage info) {
        Toast toast = lastToast.get();
        if (toast != null) {
            toast.cancel();
        }
        toast = createToast(context, info);
        lastToast = new WeakReference<>(toast);
        toast.show();
    }

    public String getMessage(Context context, InstalledPackage info) {
        return "";
    }

    public Toast createToast(Context context, InstalledPackage info) {
        return Toast.makeText(context, getMessage(context, info), Toast.LENGTH_SHORT);
    }
}
