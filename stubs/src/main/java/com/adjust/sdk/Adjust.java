// Stand-in for the Adjust attribution SDK (com.adjust.sdk.Adjust), an outside tracking service:
// trackEvent records the events it is given instead of sending them.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> TRACKED = new ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        synchronized (TRACKED) {
            TRACKED.add(event);
        }
    }
}
