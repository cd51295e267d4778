package unnamed;

import java.io.File;
import java.io.IOException;

/** The update module's name for the crash module's file helper. */
public final class StorageUtils {

    public static void deleteRecursively(File file) throws IOException {
        CrashUtils.deleteRecursively(file);
    }
}
