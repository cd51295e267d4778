/*
 * Starts the app through StartAccess, sends one broadcast with a decoded action, runs the main
 * looper, then collects the frames gathered in Router.ROUTED. It expects a launch-count frame
 * first, followed by the event names of each report frame in the order they were routed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenrivex.StartAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Tracking job 1 from the app's real start: the init provider's initFlurry with the manifest's key. */
@RunWith(RobolectricTestRunner.class)
public class TrackingStartTest {

    @Test
    public void appStartStartsTheSessionAndLogsTheReceiversBroadcast() throws Exception {
        // ROUTED is shared static state, so it is emptied first; otherwise frames from an earlier
        // start would be counted here.
        Router.ROUTED.clear();
        StartAccess.launch();
        String action = StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70je93IpY+os3BAACwZWsyhGc");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Broadcast delivery and the work the receiver posts to the main thread run only when the
        // looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> frames = new ArrayList<>();
        // The list is locked while it is read, matching its use as a guarded list that other
        // threads may add to.
        synchronized (Router.ROUTED) {
            for (Event e : Router.ROUTED) {
                if (e.getType() == FrameType.LAUNCH_COUNT) {
                    frames.add("LAUNCH_COUNT");
                } else if (e.getType() == FrameType.REPORT) {
                    // A report frame's payload maps event names to their data. Only the names are
                    // compared, in the map's iteration order.
                    frames.addAll(((EventsPayload) e.getPayload()).events.keySet());
                }
            }
        }
        // The foreground event's name is emptied (and sent only if no activity was started before).
        frames.remove("");
        assertEquals(List.of("LAUNCH_COUNT", StringDecoder.decode("hQY16XUZP4U36eHYx4T9PO2xFEoH7rwz1OAenKDbJtI"),
                StringDecoder.decode("hpLXTX4oZ6Jq3BKa6KpY4Q"), action), frames);
    }
}
