/*
 * Locates the crash-report directories under the app's files directory and one private getDir
 * directory, and deletes their entries by age, by a stored clean time, or all at once.
 * getCrashRootDir and getPrivateDir create their directory when it is missing, while getCrashDir
 * creates its directory only when asked. cleanOldFiles reads the clean time from PrefsUtils and
 * parses timestamps from entry names: milliseconds in the root directory and seconds in the
 * private directory. Each deletion catches IOException on its own, so one failure does not stop
 * the entries or directories that follow.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 崩溃文件的存放路径与清理。
 */
public class CrashFileUtils {

    /**
     * The result sits in the crash root directory, not next to crashDir, and carries crashDir's
     * name plus a suffix.
     */
    public static File getSuffixedFile(Context context, File crashDir) {
        String name = crashDir.getName();
        // getCrashRootDir creates the root directory if it is absent, so building this path can
        // write to disk.
        return new File(getCrashRootDir(context), name + StringDecoder.decode("8bBAy3D9/4Fo0E1lj0/Zrw"));
    }

    /**
     * With create false, this returns the path without touching the disk.
     */
    public static File getCrashDir(Context context, boolean create) {
        // The same directory name is used again in clearAllCrashFiles, so the directory returned
        // here is removed there.
        File crashDir = new File(context.getFilesDir(), StringDecoder.decode("adUJ4EceZ8ElZPa5f8Pw8w"));
        if (create && !crashDir.exists()) {
            crashDir.mkdir();
        }
        return crashDir;
    }

    public static void cleanExpiredFiles(Context context) {
        // Only entries last modified more than 600,000 ms (10 minutes) ago are deleted, so recent
        // reports survive.
        List<File> files = ReportUtils.listNonReportFiles(context);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                StringDecoder.decode("kzlE8zS3DCqD8PZip3lHT+2xFEoH7rwz1OAenKDbJtI"), Locale.CHINA);
        // Reading the time once compares every entry against the same instant. An entry modified 9
        // minutes ago is kept, and one modified 11 minutes ago is deleted.
        long now = System.currentTimeMillis();
        for (File crashDir : files) {
            // 只删除修改时间超过 10 分钟的文件。
            boolean timeout = now - crashDir.lastModified() > TimeUnit.MINUTES.toMillis(10);
            if (!timeout) {
                continue;
            }
            try {
                // A failed delete leaves that entry in place, and the loop moves on to the next
                // entry.
                CrashUtils.deleteRecursively(crashDir);
            } catch (IOException ignored) {
            }
        }
    }

    public static void cleanOldFiles(Context context) {
        long lastCleanTime = PrefsUtils.getLastCleanTime(context);
        // A zero or negative value means no clean time was recorded, and nothing is deleted.
        if (lastCleanTime <= 0) {
            return;
        }

        // This is the same path that getCrashRootDir returns, but it is not created here.
        File oldCrashDir = new File(context.getFilesDir(), StringDecoder.decode("4PS/906LWa2s1temjR8z9Q"));
        // getDir creates the directory if it is missing, so this call alone can create it.
        File privateDir = context.getDir(StringDecoder.decode("B/GYE2fAUqdyWzGdQsR1QQ"), Context.MODE_PRIVATE);

        // Example: a clean time 5,000 ms ahead of now takes this branch. Both directories are then
        // removed whole, whatever their entry names are.
        if (lastCleanTime > System.currentTimeMillis()) {
            // 记录的时间晚于当前时间：整个目录删除。
            try {
                CrashUtils.deleteRecursively(oldCrashDir);
            } catch (IOException ignored) {
            }
            try {
                CrashUtils.deleteRecursively(privateDir);
            } catch (IOException ignored) {
            }
        } else {
            // 只删除文件名中的时间早于上次清理时间的条目。
            if (oldCrashDir.exists()) {
                // listFiles returns null on an I/O error or when the path is not a directory, and
                // the check below skips that case.
                File[] files = oldCrashDir.listFiles();
                if (files != null) {
                    // The comparison is strict. With a clean time of 6,000, a name parsing to
                    // 5,000 is deleted, while one parsing to exactly 6,000 is kept.
                    for (File file : files) {
                        // The name minus its suffix is parsed as a millisecond timestamp and
                        // compared directly with the clean time.
                        if (file.getName().endsWith(StringDecoder.decode("8bBAy3D9/4Fo0E1lj0/Zrw"))
                                && ReportUtils.parseTimestamp(CrashUtils.stripSuffix(file.getName()))
                                < lastCleanTime) {
                            try {
                                CrashUtils.deleteRecursively(file);
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
            if (privateDir.exists()) {
                File[] files = privateDir.listFiles();
                if (files != null) {
                    // The multiplication uses long arithmetic. A name parsing to 5 becomes 5,000
                    // ms, which is deleted against a clean time of 6,000.
                    for (File file : files) {
                        // 这里的时间以秒为单位，比较前换算成毫秒。
                        if (file.getName().endsWith(StringDecoder.decode("C61KuiX9SHDNzzhFWyvJuA"))
                                && ReportUtils.parseTimestamp(CrashUtils.stripSuffix(file.getName())) * 1000L
                                < lastCleanTime) {
                            try {
                                CrashUtils.deleteRecursively(file);
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each directory is deleted independently; a failure on one does not stop the others.
     */
    public static void clearAllCrashFiles(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then only the
        // internal directories are cleared.
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir != null) {
            File externalCrashDir = new File(externalDir, StringDecoder.decode("adUJ4EceZ8ElZPa5f8Pw8w"));
            if (externalCrashDir.exists()) {
                try {
                    CrashUtils.deleteRecursively(externalCrashDir);
                } catch (IOException ignored) {
                }
            }
        }
        File crashDir = new File(context.getFilesDir(), StringDecoder.decode("adUJ4EceZ8ElZPa5f8Pw8w"));
        if (crashDir.exists()) {
            try {
                CrashUtils.deleteRecursively(crashDir);
            } catch (IOException ignored) {
            }
        }

        File oldCrashDir = new File(context.getFilesDir(), StringDecoder.decode("4PS/906LWa2s1temjR8z9Q"));
        if (oldCrashDir.exists()) {
            try {
                CrashUtils.deleteRecursively(oldCrashDir);
            } catch (IOException ignored) {
            }
        }
        // getDir creates the directory when it is missing, so the exists check below normally
        // passes.
        File privateDir = context.getDir(StringDecoder.decode("B/GYE2fAUqdyWzGdQsR1QQ"), Context.MODE_PRIVATE);
        if (privateDir.exists()) {
            try {
                // If the delete throws, the recreate step after it is skipped for this call.
                CrashUtils.deleteRecursively(privateDir);
                // Recreates the private directory right after deleting it, so later getDir users
                // find it present.
                getPrivateDir(context);
            } catch (IOException ignored) {
            }
        }
    }

    public static File getCrashRootDir(Context context) {
        // mkdir creates only this last level and relies on the files directory already existing.
        File root = new File(context.getFilesDir(), StringDecoder.decode("4PS/906LWa2s1temjR8z9Q"));
        if (!root.exists()) {
            root.mkdir();
        }
        return root;
    }

    public static File getFilesRoot(Context context) {
        return getCrashRootDir(context);
    }

    /**
     * 在报告根目录下创建以当前时间戳命名的目录。
     */
    public static File createNewReportDir(Context context) {
        String ts = String.valueOf(System.currentTimeMillis());
        // Two calls in the same millisecond return the same directory.
        File reportDir = new File(getFilesRoot(context),   ts);
        if (!reportDir.exists()) {
            // mkdirs would also create the root, but getFilesRoot has already ensured that the
            // root exists.
            reportDir.mkdirs();
        }
        return reportDir;
    }

    public static File getPrivateDir(Context context) {
        File privateDir = context.getDir(StringDecoder.decode("B/GYE2fAUqdyWzGdQsR1QQ"), Context.MODE_PRIVATE);
        if (!privateDir.exists()) {
            privateDir.mkdirs();
        }
        return privateDir;
    }
}
