// Stand-in for the analytics-tracking SDK core's device handler (outside code that can't be had):
// hands each LocaleInfo on as a GENERIC frame tagged with its language and country.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DeviceHandler implements Listener2<LocaleInfo> {

    @Override
    public void onEvent(LocaleInfo locale) {
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("language", locale.language);
        tags.put("country", locale.country);
        EventHub.getInstance().dispatch(new GenericRequest(new TagsPayload(true, tags)));
    }
}
