/*
 * Turns each native report file from a given list into a built report, one file per next call.
 * Each file's text is wrapped in a Throwable whose printStackTrace writes that text plus a
 * fallback marker. Four collectors then write into a fresh ConfigProvider in a fixed order before
 * it is built. The metadata collector reads its timestamp from currentFile, so it depends on
 * loadNext having set that field first.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

/**
 * @title 日志迭代器
 */
public final class ReportIterator implements Iterator {
    private final Context context;
    private final List files;
    private final ReportConfig config;
    /**
     * Set by loadNext; remove deletes this file, and before the first next it is null.
     */
    private File currentFile;
    private Iterator<File> fileIterator;
    private CrashInfoCollector metadataCollector;
    private HeaderCollector headerCollector;
    private ThreadCollector threadCollector;
    private MemoryCollector memoryCollector;

    public ReportIterator(List files, Context context, ReportConfig config) {
        this.files = files;
        this.context = context;
        this.config = config;
        fileIterator = this.files.iterator();
        metadataCollector = new CrashInfoCollector(this.context, new CrashInfoCollector.AppInfoProvider() {
            public String getAppVersionName() {
                return config.appVersion;
            }

            public String getChannelId() {
                return config.sdkVersion;
            }

            public String getClientId() {
                return config.channel;
            }

            public String getTimestamp() {
                // Takes the file name up to the last decoded separator; if the separator is
                // missing or at index 0, the whole name is returned. Example: a separator at index
                // 13 gives the first 13 characters.
                String filename = currentFile.getName();
                int separatorIndex = filename.lastIndexOf(StringDecoder.decode("Uo8alPP0COVmfvr4UCpMPA"));
                return separatorIndex > 0 ? filename.substring(0, separatorIndex) : filename;
            }
        });
        this.headerCollector = new HeaderCollector();
        this.threadCollector = new ThreadCollector(context);
        this.memoryCollector = new MemoryCollector();
    }

    private ByteArrayPair buildReport(File file) {
        final String content = CrashUtils.readFile(file);
        // Unreadable or empty files give null instead of a report, and the file is still consumed
        // from the iterator.
        if (content == null || content.length() == 0) {
            return null;
        }
        ConfigProvider reportWriter = new ConfigProvider(CrashFileUtils.getPrivateDir(context), null);
        Throwable t = new Throwable() {
            public void printStackTrace(PrintWriter printWriter) {
                printWriter.write(content);
                printWriter.write("\n");
                printWriter.write("**fallback native report**\n");
            }
        };
        // Each collector sits in its own try, so one failure does not stop the others or the final
        // build.
        try {
            metadataCollector.handleException(reportWriter, null, t);
        } catch (Throwable throwable) {
        }
        try {
            headerCollector.handleException(reportWriter, null, t);
        } catch (Throwable throwable) {
        }
        try {
            threadCollector.handleException(reportWriter, null, t);
        } catch (Throwable throwable) {
        }
        try {
            memoryCollector.handleException(reportWriter, null, t);
        } catch (Throwable throwable) {
        }
        try {
            return reportWriter.build(context);
        } catch (Throwable throwable) {
            return null;
        }
    }

    public ByteArrayPair loadNext() {
        currentFile = fileIterator.next();
        return buildReport(currentFile);
    }

    public boolean hasNext() {
        return fileIterator.hasNext();
    }

    public Object next() {
        return loadNext();
    }

    public void remove() {
        currentFile.delete();
    }
}
