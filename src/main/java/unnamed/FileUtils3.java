package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where CacheEntry's cached files lie: the app's files folder.
 */
public final class FileUtils3 {
    public static final FileUtils3 instance = new FileUtils3();

    private FileUtils3() {
    }

    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }
}
