// Stand-in for the analytics-tracking SDK core's lifecycle handler (outside code that can't be had):
// hands each ActivityEvent on as a GENERIC frame whose tags are the step and the event's extras.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ActivityHandler implements Listener2<ActivityEvent> {

    @Override
    public void onEvent(ActivityEvent event) {
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("event", event.type.name());
        for (String key : event.extras.keySet()) {
            tags.put(key, String.valueOf(event.extras.get(key)));
        }
        EventHub.getInstance().dispatch(new GenericRequest(new TagsPayload(true, tags)));
    }
}
