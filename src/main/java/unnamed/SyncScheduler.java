package unnamed;

import android.content.Context;

import alex.event.EventWriter;

/** After a start, checks every 30 s-task whether the token counters are due to be sent. */
public class SyncScheduler {

    public static void scheduleSync(Context context) {
        EventWriter.getInstance().schedulePeriodicTask();
    }

    public static void sync() {
        EventWriter.getInstance().checkSyncDue();
    }
}
