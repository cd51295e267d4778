/*
 * Finds, prunes, writes and clears crash report files kept in two places: the crash root dir,
 * holding files with one decoded suffix, and the private dir, holding files with another. Both
 * listings are sorted oldest first by a number parsed from each file name. Both prune passes first
 * drop files older than five days and then trim the rest by count. Native reports from the private
 * dir are handed out through ReportIterator.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * @title 日志工具类
 */
public class ReportUtils {
    public static int MAX_REPORT_FILES = 10;
    /**
     * 432,000,000 ms, or five days; the int product fits before it widens to long.
     */
    public static long MAX_REPORT_AGE_MS = 1000 * 60 * 60 * 24 * 5;
    /**
     * Ascending order; names that do not parse give 0, so they sort first and are the first
     * removed when pruning by count.
     */
    public static Comparator<File> BY_TIMESTAMP = new Comparator<File>() {
        public int compare(File f1, File f2) {
            long t1 = parseTimestamp(CrashUtils.stripSuffix(f1.getName()));
            long t2 = parseTimestamp(CrashUtils.stripSuffix(f2.getName()));
            return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
        }
    };

    public static long parseTimestamp(String s) {
        // Example: "log_12345" yields 12345; with no underscore, lastIndexOf is -1 and the whole
        // string is parsed. Strings under five characters, non-numeric parts and bad substring
        // bounds all give 0.
        if (s == null || s.length() < 5) {
            return 0;
        }
        try {
            int lastUnderscore = s.lastIndexOf('_');//以下划线为分割线
            String timestamp;
            // When the name ends with the decoded suffix, its last four characters are dropped
            // too.
            if (s.endsWith(StringDecoder.decode("8bBAy3D9/4Fo0E1lj0/Zrw"))) {
                timestamp = s.substring(lastUnderscore + 1, s.length() - 4);
            } else {
                timestamp = s.substring(lastUnderscore + 1);
            }
            return Long.parseLong(timestamp);
        } catch (NumberFormatException ex) {
            return 0;
        } catch (IndexOutOfBoundsException ex) {
            return 0;
        }
    }

    public static Iterator<ByteArrayPair> iterateReports(Context context, ReportConfig config) {
        List<File> files = listNativeReports(context);
        return new ReportIterator(files, context, config);
    }

    public static void clearAllReports(Context context) {
        // Only entries that are not report files are removed here, together with whatever
        // getCrashDir returns; report files in the root dir stay.
        List<File> files =listNonReportFiles(context);
        for (File file : files) {
            try {
                CrashUtils.deleteRecursively(file);
            } catch (IOException ex) {
            }
        }

        File nativeFile = CrashFileUtils.getCrashDir(context, false);
        if (nativeFile.exists()) {
            try {
                CrashUtils.deleteRecursively(nativeFile);
            } catch (IOException | IllegalArgumentException ex) {
            }
        }
    }

    public static void writeReportFile(Context context, ConfigProvider reportWriter, File file) {
        if (reportWriter == null) {
            return;
        }
        // Any old file is deleted first; an IOException from building or writing is ignored, so
        // the file may then be absent.
        if (file.exists()) {
            file.delete();
        }
        try {
            byte[] bytes = reportWriter.build(context).firstBytes;
            CrashUtils.writeBytes(bytes, file);
        } catch (IOException ex) {
        }
    }

    public static void pruneOldCrashReports(Context context) {
        // 将文件按时间排序
        List<File> reports = listCrashReports(context);
        long cutoff = System.currentTimeMillis() - MAX_REPORT_AGE_MS;

        // 删除过期文件
        for (File report : reports) {
            // Parsed values are compared directly as milliseconds; a name that does not parse
            // gives 0 and is always older than the cutoff.
            if (parseTimestamp(CrashUtils.stripSuffix(report.getName())) < cutoff) {
                report.delete();
            }
        }
        //再次获取文件
        reports = listCrashReports(context);
        //超出部分文件删除
        int deleteCount = reports.size() + 1 - MAX_REPORT_FILES;
        // The list was fetched again above, so files deleted by age are gone from it. Example: 12
        // files give deleteCount 3, removing the three oldest and leaving 9; with 9 or fewer files
        // the loop does not run.
        for (int i = 0; i < deleteCount; i++) {
            reports.get(i).delete();
        }
    }

    public static List<File> listCrashReports(Context context) {
        List<File> reports = new ArrayList<>();
        // listFiles returns null when the dir is missing or cannot be read, which yields an empty
        // list.
        File[] files = CrashFileUtils.getCrashRootDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile() || !file.getName().endsWith(StringDecoder.decode("8bBAy3D9/4Fo0E1lj0/Zrw")))
                    continue;
                reports.add(file);
            }
        }
        Collections.sort(reports, BY_TIMESTAMP);
        return reports;
    }

    public static List<File> listNonReportFiles(Context context) {
        List<File> reports = new ArrayList<>();
        File[] files = CrashFileUtils.getCrashRootDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                // The exact complement of listCrashReports: directories and files without the
                // decoded suffix.
                if (!file.isFile() || !file.getName().endsWith(StringDecoder.decode("8bBAy3D9/4Fo0E1lj0/Zrw"))) {
                    reports.add(file);
                }
            }
        }
        return reports;
    }

    public static void pruneNativeReports(Context context) {
        List<File> reports = listNativeReports(context);
        long cutoff = System.currentTimeMillis() - MAX_REPORT_AGE_MS;
        for (File report : reports) {
            try {
                // Here names are parsed as whole seconds and multiplied by 1000, so "100" gives
                // 100,000 ms. Unlike parseTimestamp, a name that does not parse is deleted at
                // once.
                long timeModified = Long.parseLong(CrashUtils.stripSuffix(report.getName())) * 1000;
                if (timeModified < cutoff) {
                    report.delete();
                }
            } catch (NumberFormatException ex) {
                report.delete();
            }
        }

        reports = listNativeReports(context);
        int deleteCount = reports.size() + 1 - MAX_REPORT_FILES;
        for (int i = 0; i < deleteCount; i++) {
            reports.get(i).delete();
        }
    }

    public static List<File> listNativeReports(Context context) {
        List<File> reports = new ArrayList<File>();
        File dir = CrashFileUtils.getPrivateDir(context);
        if (!dir.exists() || !dir.isDirectory()) {
            return reports;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile() || !file.getName().endsWith(StringDecoder.decode("C61KuiX9SHDNzzhFWyvJuA"))) continue;
                reports.add(file);
            }
        }
        Collections.sort(reports, BY_TIMESTAMP);
        return reports;
    }
}
