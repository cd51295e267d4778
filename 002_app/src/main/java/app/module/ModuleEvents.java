package app.module;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The stats events of the modules: each is logged and kept, in order, with its event id. */
public class ModuleEvents {

    public static final List<Bundle> sent = new ArrayList<>();

    public static synchronized void send(int eventId, Bundle event) {
        event.putInt("event_id", eventId);
        Log.i("module.events", eventId + " " + event);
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
