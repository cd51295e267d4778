/*
 * Attaches a log file from a fixed path to the crash report through the writer's putFile, ignoring
 * any failure so crash handling carries on.
 */
package unnamed;

import java.io.File;

public class LogFileAttacher extends CrashCollector {
    @Override
    public void handleException(CrashContext crashContext, Thread thread, Throwable ex) {
        final File logFile = new File(StringDecoder.decode("1KJxDddENRxR4vjKjzJ1n4e4TXvcOIet2tWpK2/dbC4"));
        try {
            final CrashContext.ReportWriter writer = crashContext.getWriter();

            writer.putFile(StringDecoder.decode("klzoSgzoo2B6dWyMQRYf0A"), logFile);
        } catch (Throwable ignored) {

        }
    }
}
