package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Deletes the downloaded file kept for a package's storage key.
 */
public final class FileCleaner {

    public static void cleanFiles(Context context, String key) {
        File file = DownloadTaskManager.getInstance(context).getDownloadFile(key);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
