/*
 * Listener that turns a CombinedState into a nested string map through ConfigRequest.toMap and
 * dispatches it as a ConfigRequest.
 */
package unnamed;

import java.util.Map;

public final class ConfigHandler implements Listener2 {

    @Override
    public final void onEvent(Object alpha) {

        CombinedState value = (CombinedState) alpha;

        // Logged at level 3 on every event, before the null check.
        AppLog.log(3,
                StringDecoder.decode("Ihig5oZWpBoZrYXr7JrlVw1K5mjpm/6pzXtVSP+S7DM"),
                StringDecoder.decode("57X6EV1+HplbMVOuWOYVBB05OnFRAodS8wGJaD2AL6U"));

        // A null state is logged at level 2 and nothing is dispatched; the cast above accepts null
        // without failing.
        if (value == null) {
            AppLog.log(2,
                    StringDecoder.decode("Us72pudsTilb0ZfJLJkd9rxzEc9O429994Uo4r0y7Rw"),
                    StringDecoder.decode("qN7GwgzXtheuRv+hEyf5qGI3yR5a4f1ksnP1NH7yyWG4Bf1V4NDY431iBZCXUL1i6AQJIKt35UiZfzbPNhx65g"));
            return;
        }

        Map<String, Map<String, String>> targets = ConfigRequest.toMap(value);
        ConfigPayload payload = new ConfigPayload(targets);
        ConfigRequest request = new ConfigRequest(payload);
        EventHub.getInstance().dispatch(request);
    }

}
