/*
 * Reads the log lines stored under "alex_logs" when a trigger or upload command comes, and logs
 * their count together with the reason it was given.
 */
package alex.event;

import android.util.Log;

import java.util.List;

import app.analytics.EventFileStore;
import org.alex.analytics.biz.core.domain.LogData;

/** Sends the SDK's stored log lines when a trigger or an upload command comes. */
public class LogUploader {

    private static final LogUploader INSTANCE = new LogUploader();

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public void onTrigger(String reason) {
        upload(reason);
    }

    public void upload(final String reason) {
        // The file read runs as a task on EventWriter's thread, not on the caller's.
        EventWriter.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<LogData> logs = EventFileStore.readLogData("alex_logs");
                Log.i("alex.logUploader", "upload(" + reason + "): " + logs.size() + " log lines");
            }
        });
    }
}
