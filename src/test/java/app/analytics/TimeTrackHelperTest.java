/*
 * Checks TimeTrackHelper's start and end timing: a known key yields the elapsed milliseconds,
 * while an unknown key or a start far in the past yields -1.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeTrackHelperTest {

    @Test
    public void endReturnsTheElapsedTimeUnlessUnknownOrTooOld() throws Exception {
        TimeTrackHelper.startTimeTrack("load");
        Thread.sleep(20);
        long gap = TimeTrackHelper.endTimeTrack("load");
        // The 20 ms sleep bounds the gap from below; the 5000 ms upper bound only leaves room for
        // a slow test machine.
        assertTrue(gap >= 20 && gap < 5000);
        assertEquals(-1, TimeTrackHelper.endTimeTrack("never-started"));

        // Writes a start seven hours old straight into trackMap; ending it returns -1 and also
        // removes the entry.
        TimeTrackHelper.trackMap.put("old", System.currentTimeMillis() - 7 * 3600_000L);
        assertEquals(-1, TimeTrackHelper.endTimeTrack("old"));
        assertFalse(TimeTrackHelper.trackMap.containsKey("old"));
    }
}
