/*
 * Tracks whether the device has a connected network and publishes a NetworkState when that
 * changes. With the network-state permission, the constructor reads the initial connection,
 * registers a connectivity broadcast receiver and listens on the EventBus for STATE_CHANGED. Both
 * triggers call refresh, which posts a task that publishes only when the connected flag flips.
 * Without the permission nothing is registered, connected is true, currentNetworkType reports NONE
 * and isConnected reports true. subscribe posts the current type and connection to the new
 * listener only.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkMonitor extends Publisher<NetworkState> {

    /**
     * Last published connection state, which refresh compares against a fresh reading so that
     * repeated identical readings publish nothing.
     */
    public boolean connected;
    private EventBus eventBus;
    /**
     * Set only after registration succeeds, so a second registerReceiver call returns early
     * instead of registering twice.
     */
    private boolean receiverRegistered;

    protected BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    protected Listener2<Event2> eventListener = new Listener2<Event2>() {
        @Override
        public final void onEvent(final Event2 object) {
            if (object.type == EventType.STATE_CHANGED) {
                refresh();
            }
        }
    };

    public NetworkMonitor(EventBus eventBus) {
        super(StringDecoder.decode("Dfog57+LAwpoPYf2GxGATQ"));
        if (PermissionCache.hasNetworkStatePermission()) {
            registerReceiver();
            // The bus is stored and listened to only when the permission is held; otherwise
            // eventBus stays null.
            this.eventBus = eventBus;
            this.eventBus.register(eventListener);
        } else {
            connected = true;
        }
    }

    @SuppressLint("MissingPermission")
    public static NetworkType currentNetworkType() {
        if (!PermissionCache.hasNetworkStatePermission()) return NetworkType.NONE;
        NetworkInfo activeNetwork = connectivityManager().getActiveNetworkInfo();
        // No active network, or one that is not connected, yields NONE before the type is
        // examined.
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return NetworkType.NONE;
        }
        // Example: TYPE_WIFI gives WIFI, any of the five mobile types gives MOBILE, TYPE_DUMMY
        // gives NONE, and a type not listed, such as TYPE_ETHERNET, gives OTHER.
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_DUMMY:
                return NetworkType.NONE;
            default:
                return NetworkType.OTHER;
        }
    }

    @SuppressLint("MissingPermission")
    private static boolean isConnected() {
        // A missing permission counts as connected, matching the constructor's connected = true in
        // that case.
        if (!PermissionCache.hasNetworkStatePermission()) return true;
        NetworkInfo activeNetwork = connectivityManager().getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Synchronized together with the flag, so concurrent or repeated calls register the receiver
     * at most once.
     */
    private synchronized void registerReceiver() {
        if (receiverRegistered) {
            return;
        }

        connected = isConnected();

        AppContext.getContext().registerReceiver(connectivityReceiver,
            new IntentFilter(StringDecoder.decode("IvTmxxHCCsrTLtpPauWM5BNH/FnkTrtZ8Lbup5KaxdJjvjzjuP24yGgmwrarrVpz")));

        receiverRegistered = true;
    }

    private static ConnectivityManager connectivityManager() {
        return (ConnectivityManager) AppContext.getContext().
               getSystemService(StringDecoder.decode("Dpu9XGTeEjwCoUqI0lFvSA"));
    }

    @Override
    public final void subscribe(final Listener2<NetworkState> listener) {
        super.subscribe(listener);
        post(new Task() {
            @Override
            public final void run() {
                // Reads the current value without touching the shared flag, so a later refresh
                // still publishes a change.
                boolean current = isConnected();
                listener.onEvent(new NetworkState(currentNetworkType(), current));
            }
        });
    }

    @Override
    public final void refresh() {
        post(new Task() {
            @Override
            public final void run() {
                boolean newConnected = isConnected();
                // Example: connected is true and a broadcast arrives while offline, so
                // newConnected is false, the flag flips and (NONE, false) is published; a second
                // offline broadcast finds no change and publishes nothing.
                if (connected != newConnected) {
                    connected = newConnected;
                    publish(new NetworkState(currentNetworkType(), connected));
                }
            }
        });
    }
}
