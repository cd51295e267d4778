/*
 * Builds paths for a cache file, a log file and timestamped names under a fixed subdirectory of
 * the StorageLocator root, plus small existence, creation and deletion helpers.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public final class FileUtils {
    public static boolean ensureDirectory() {
        File directory = new File(getBaseDirectory());
        // Returns true without creating anything when the path already exists; otherwise reports
        // whether mkdirs created it along with its parents.
        return !directory.exists() ? directory.mkdirs() : true;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A missing file counts as deleted, so repeated calls keep returning true.
        return file.exists() ? file.delete() : true;
    }

    public static String getCacheFilePath() {
        return (new StringBuilder(getBaseDirectory())).append(File.separator).append(StringDecoder.decode("bZMHiJDZevbUkylS55e01A")).toString();
    }

    public static boolean fileExists(String path) {
        // Null or empty paths are reported as absent without touching the filesystem.
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            return !file.exists() ? false : true;
        }
    }

    public static String createTimestampName() {
        // Locale.US keeps the formatted millisecond count in ASCII digits whatever the device
        // locale.
        return String.format(Locale.US, StringDecoder.decode("XxkBmdENR4jFAPTA/rpxxg"), System.currentTimeMillis());
    }

    public static String getLogFilePath() {
        return (new StringBuilder(getBaseDirectory())).append(File.separator).append(StringDecoder.decode("tYRrMpoKB7VJS0+mLaOd2Q")).toString();
    }

    private static String getBaseDirectory() {
        return (new StringBuilder(StorageLocator.getRoot().toString())).append(File.separator).append(StringDecoder.decode("xcdLd3QsSzdb1sj+gt5bEw")).toString();
    }
}
