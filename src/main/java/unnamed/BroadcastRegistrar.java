/*
 * Ties a PurchaseReceiver to a Context: the constructor creates the receiver with the listener,
 * register subscribes it under an action string from str_res_loader, and getListener hands the
 * listener to ResultCallbackReceiver.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

final class BroadcastRegistrar {
    private final Context context;
    final PurchaseReceiver receiver;

    BroadcastRegistrar(Context context,
                              PurchaseUpdateListener listener) {
        this.context = context;
        this.receiver = new PurchaseReceiver(BroadcastRegistrar.this, listener);
    }

    final void register() {
        IntentFilter filter = new IntentFilter(str_res_loader.getString(""));
        this.receiver.register(this.context, filter);
    }

    final PurchaseUpdateListener getListener() {
        return this.receiver.listener;
    }
}
