package unnamed;

import android.content.Context;

import alex.event.EventWriter;

/** After a start, sends the events that earlier runs left on disk, 30 s later. */
public class SyncScheduler {

    public static void scheduleSync(Context context) {
        EventWriter.getInstance().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventWriter.getInstance().send("sync");
            }
        }, 30000L);
    }
}
