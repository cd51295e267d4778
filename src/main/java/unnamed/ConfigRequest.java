package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Event tagged CONFIG, built by ConfigHandler from a CombinedState.
 */
public final class ConfigRequest extends BaseEvent {

    public ConfigRequest(ConfigPayload payload) {
        super(payload);
    }

    /** The provider values of the state, key by key; the outcome goes under "status". */
    public static Map<String, Map<String, String>> toMap(CombinedState state) {
        Map<String, Map<String, String>> targets = new HashMap<String, Map<String, String>>();
        if (state.state != null) {
            for (Map.Entry<String, Map<String, String>> entry : state.state.values.entrySet()) {
                targets.put(entry.getKey(), new HashMap<String, String>(entry.getValue()));
            }
        }
        Map<String, String> status = new HashMap<String, String>();
        status.put("success", String.valueOf(state.success));
        targets.put("status", status);
        return targets;
    }

    @Override
    public final FrameType getType() {
        return FrameType.CONFIG;
    }
}
