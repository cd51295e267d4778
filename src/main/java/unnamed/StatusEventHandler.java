/*
 * Forwards the connection type from a NetworkState as a NetworkRequest, then logs the whole state
 * at level 4.
 */
package unnamed;

final class StatusEventHandler implements Listener2 {

    @Override
    public final void onEvent(Object beta) {

        NetworkState state = (NetworkState) beta;

        // Only the info type reaches the payload; the other parts of the state go only into the
        // log line.
        NetworkPayload payload = new NetworkPayload(state.info.type);
        NetworkRequest request = new NetworkRequest(payload);
        EventHub.getInstance().dispatch(request);

        AppLog.log(4,
                StringDecoder.decode("KSX9MuVqXAZQBSPgZPAysQ"),
                StringDecoder.decode("Dfog57+LAwpoPYf2GxGATQ") + state);

    }
}
