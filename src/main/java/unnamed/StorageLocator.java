package unnamed;

import android.content.Context;

import java.io.File;

public final class StorageLocator {

    /**
     * The app's external files folder, else its internal one.
     */
    public static File getRoot() {
        Context context = AppContext3.getContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
