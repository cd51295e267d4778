package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * When the network comes back, starts the pending downloads.
 */
public final class Monitor extends BroadcastReceiver {

    public static void register(Context context) {
        context.registerReceiver(new Monitor(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected(context)) {
            DownloadTaskManager.getInstance(context).installPending(false, "network");
        }
    }
}
