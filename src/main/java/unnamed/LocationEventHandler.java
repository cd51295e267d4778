/*
 * Copies a LocationState's status, enabled flag, permission flag and location into a
 * LocationPayload and dispatches it as a STATUS frame.
 */
package unnamed;

final class LocationEventHandler implements Listener2 {

    @Override
    public final void onEvent(Object alpha) {

        LocationState value = (LocationState) alpha;

        LocationPayload payload = new LocationPayload(value.status, value.enabled, value.permitted, value.location);
        StatusRequest request = new StatusRequest(payload);
        EventHub.getInstance().dispatch(request);

        // Logged at level 4 after dispatch, with the state's string form appended.
        AppLog.log(4,
                StringDecoder.decode("y0WlqEV7eUSw+Dd0+ffdke2xFEoH7rwz1OAenKDbJtI"),
                StringDecoder.decode("ZXtpESAzBWglNx1AIGG+Pu2xFEoH7rwz1OAenKDbJtI") + value);

    }
}
