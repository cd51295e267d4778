package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * What a collector writes into: text fields, attached files and log lines of one report.
 */
public interface CrashContext {

    enum ReportLevel {
        INFO
    }

    interface ReportWriter {
        void put(String key, String value);

        void putFile(String key, File file) throws IOException;
    }

    interface ReportFiles {
        /** A file of the report that the caller may write. */
        File getFile(String key);

        void putFile(String key, File file) throws IOException;
    }

    ReportWriter getWriter();

    ReportWriter getExtras();

    ReportFiles getFiles();

    void log(String message, ReportLevel level);
}
