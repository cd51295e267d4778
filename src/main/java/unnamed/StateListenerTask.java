/*
 * Task that logs a debug message and then stores the provider state in the monitor's currentState,
 * which later StatusListenerTask runs read when building a CombinedState.
 */
package unnamed;

import android.util.Log;

final class StateListenerTask extends Task {

    final StateListener stateListener;
    final ProviderState providerState;

    StateListenerTask(StateListener listener, ProviderState state) {
        this.stateListener = listener;
        this.providerState = state;
    }

    @Override
    public final void run() throws Exception {
        AppLog.log(Log.DEBUG,
                StringDecoder.decode("YfXDWau+TS4pXsi2BzwRfyL2AOwFdJnvFyYIUlydkxI"),
                StringDecoder.decode("vYWBuHh96mhJ8pGhWleRLW4/Uhj1ssmrTbLB8MHgKTg"));

        stateListener.monitor.currentState = providerState;
    }
}
