// Stand-in for the analytics-tracking SDK core's frame router (outside code that can't be had): the
// service's transport is not rebuilt, so route records each frame, in the order routed.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Router {

    /** Every frame routed through any Router, in order. */
    public static final List<Event> ROUTED = Collections.synchronizedList(new ArrayList<Event>());

    public void route(Event event) {
        ROUTED.add(event);
        AppLog.log(4, "Router", event == null ? "null" : event.toJsonString());
    }
}
