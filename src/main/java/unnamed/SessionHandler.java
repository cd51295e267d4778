/*
 * Wraps a StatusEvent in SessionData and dispatches it as a SessionRequest.
 */
package unnamed;

public final class SessionHandler implements Listener2 {

    @Override
    public final void onEvent(Object alpha) {

        StatusEvent value = (StatusEvent) alpha;

        // A null event is logged at level 2 and nothing is dispatched.
        if (value == null) {
            AppLog.log(2,
                    StringDecoder.decode("krcJ4I9HzMzokr5zePlknQ"),
                    StringDecoder.decode("OkWE2l5IXeungmO0HTbyktqAtNfnEccokuCQ7ZZBaG+FfPorkZWVIhrRZ3Ez9Ozy"));
            return;
        }

        SessionData sessionData = new SessionData(value);
        SessionRequest request = new SessionRequest(sessionData);
        EventHub.getInstance().dispatch(request);

    }
}
