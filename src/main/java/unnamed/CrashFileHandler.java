/*
 * Adds system log material for this app to a crash report. It first scans a fixed log file and
 * copies each block into a report file; a block starts at a line holding both a start marker and
 * the package name and ends at a line holding an end marker. Only when no such block is found does
 * it fall back to adding each file in a fixed directory whose name contains the package name.
 * Names lacking the prefix that isCrashFileName tests get a different prefix added.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;

public class CrashFileHandler extends CrashCollector {

    public Context context;

    public CrashFileHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleException(CrashContext crashContext, Thread thread, Throwable e) {
        final String packageName = context.getPackageName();
        final File systemLogFile = new File(StringDecoder.decode("goY5G1G9mNy0XQhYx6nSoII5P8T+bIaheoPMYM3Mbck"));
        boolean foundStart = false;

        if (systemLogFile.exists()) {
            BufferedReader reader = null;
            FileWriter writer = null;
            try {
                final File localLogFile = crashContext.getFiles().
                        getFile(StringDecoder.decode("cmlhNrCRVYrK+DYFKjctbg"));

                crashContext.log(StringDecoder.decode("ZoudciE40+IbU2/TrOqoqw"), CrashContext.ReportLevel.INFO);

                // 复制日志中与本应用相关的片段
                reader = new BufferedReader(new FileReader(systemLogFile));
                writer = new FileWriter(localLogFile);
                final String filterStr = StringDecoder.decode("hUERQxjDUqritUEQWRUiCA");
                final String filterEndStr = StringDecoder.decode("20vsmVvGNVx3mhUHiZ+o3Q");
                String line;
                String prevLine = "";

                boolean collecting = false;

                while (true) {
                    line = reader.readLine();

                    if (line == null) {
                        break;
                    }

                    if (!collecting && line.contains(filterStr) && line.contains(packageName)) {
                        collecting = true;
                        foundStart = true;
                    }

                    // Output runs one line behind the input: the line before the start match is
                    // written first, and the start line itself is written on the next pass as
                    // prevLine. Example: lines X, S (start), B, E (end) produce X, S, B, E.
                    if (collecting) {
                        writer.write(prevLine + "\n");
                    }

                    // The end line is written directly because it will not be written as prevLine
                    // once collecting stops.
                    if (collecting && line.contains(filterEndStr)) {
                        writer.write(line + "\n");
                        collecting = false;
                    }

                    prevLine = line;
                }

                writer.flush();

                CrashUtils.closeQuietly(writer);
                CrashUtils.closeQuietly(reader);

                // Without a start match nothing was written, so the empty copy is removed.
                if (!foundStart && localLogFile.exists()) {
                    localLogFile.delete();
                }

            } catch (Throwable ignored) {

            } finally {
                if (writer != null) {
                    CrashUtils.closeQuietly(writer);
                }
                if (reader != null) {
                    CrashUtils.closeQuietly(reader);
                }
            }
        }

        // A block found in the system log skips the directory scan.
        if (foundStart) {
            return;
        }

        final File crashLogDir = new File(StringDecoder.decode("IoimMPVbFPJIKNn3Qc0d3Q"));

        if (crashLogDir.exists()) {
            final File[] files = crashLogDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(packageName);
                }
            });

            // listFiles returns null when the directory cannot be listed, and the loop is then
            // skipped.
            if (files != null) {
                for (File file : files) {
                    // Each file is added in its own try, so one failure does not stop the rest.
                    try {
                        String fileName = file.getName();
                        
                        if (!fileName.startsWith(StringDecoder.decode("ZoudciE40+IbU2/TrOqoqw"))) {
                            fileName = StringDecoder.decode("kR9G0RR767R4zyqw3u1pUA") + fileName;
                        }
                        
                        crashContext.getFiles().putFile(fileName, file);
                        crashContext.log(StringDecoder.decode("ZoudciE40+IbU2/TrOqoqw"), CrashContext.ReportLevel.INFO);
                    } catch (Throwable ignored) {

                    }
                }
            }
        }
    }

    /**
     * Returns false for null rather than throwing.
     */
    public static boolean isCrashFileName(String fileName) {
        return fileName != null && fileName.startsWith(StringDecoder.decode("ZoudciE40+IbU2/TrOqoqw"));
    }
}
