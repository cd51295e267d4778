package app.module;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventLevel;

/**
 * The stats events of the modules: each goes to the analytics module and is kept, in order, with
 * its event id.
 */
public class ModuleEvents {

    public static final List<Bundle> sent = new ArrayList<>();

    public static synchronized void send(int eventId, Bundle event) {
        event.putInt("event_id", eventId);
        EventLevel.getLogger("module.events").dispatchNowWithBundle(eventId, event);
        sent.add(event);
    }

    public static Bundle createMessageEvent(String moduleName, String message) {
        Bundle event = createResultEvent(moduleName);
        event.putString("message", message);
        return event;
    }

    public static Bundle createResultEvent(String moduleName) {
        Bundle event = new Bundle();
        event.putString("module", moduleName);
        return event;
    }
}
